package app.ui.compose

import a0.Arrangement
import a0.Column
import a0.Row
import a0.Spacer
import app.ads.DimenResources
import app.ads.DrawableIds
import app.ads.StringResources
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView
import b3.dp
import b3.sp
import e3.ConstraintLayout
import e3.Dimension
import g0.RoundedCornerShape
import i1.Alignment
import i1.Modifier
import k2.dimensionResource
import k2.painterResource
import k2.stringResource
import m2.SemanticsPropertiesKt
import m2.semantics
import o0.Button
import o0.Icon
import o0.MaterialTheme
import o0.Text
import rg.PermissionsUiState
import t2.FontWeight
import v.Canvas
import z2.TextAlign
import ui.purchase.composables.PrivacyAndTermsView

@Composable
fun GrantButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = modifier.semantics { SemanticsPropertiesKt.b0(this, "Grant permissions") },
        shape = RoundedCornerShape(12.dp),
        content = PermissionsScreenSingletons.grantButtonContent
    )
}

@Composable
fun PermissionItem(icon: Int, title: Int, subtitles: Array<String>) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp, bottom = 10.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.i()
        ) {
            val color = MaterialTheme.colors.j()
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                tint = color
            )
            Text(
                text = stringResource(title),
                modifier = Modifier.padding(start = 8.dp),
                color = color,
                fontSize = 16.sp,
                fontWeight = FontWeight.a()
            )
        }
    }

    // each subtitle is a bullet line: a small dot followed by the text
    for (subtitle in subtitles) {
        Row(modifier = Modifier.fillMaxWidth()) {
            val dotColor = MaterialTheme.colors.e()
            // The 4dp dot is vertically centered in its row, so it sits mid-line on a single-line
            // subtitle.
            Canvas(modifier = Modifier.size(4.dp).align(Alignment.i())) {
                drawCircle(color = dotColor, center = center)
            }
            Text(
                text = subtitle,
                modifier = Modifier.padding(start = 8.dp),
                fontSize = 16.sp
            )
        }
    }

    // A Spacer has no content size, so this padding supplies the 10dp gap that separates one
    // permission block from the next.
    Spacer(modifier = Modifier.padding(bottom = 10.dp))
}

@Composable
fun PermissionsScreen(
    state: PermissionsUiState,
    modifier: Modifier = Modifier,
    onPrivacyAndTermsClick: () -> Unit,
    onGrantClick: () -> Unit
) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.c())
    ) {
        // Refs are declared up front because the content links to the grant button and the button
        // links to the footer before either is composed.
        val (header, title, content, grantButton, privacyAndTerms) = createRefs()
        // guidelines at 10% from both sides bound the content horizontally
        val startGuideline = c(0.1f)
        val endGuideline = b(0.1f)

        Box(
            modifier = Modifier
                .constrainAs(header) {
                    top.linkTo(parent.top)
                    centerHorizontallyTo(parent)
                }
                .padding(top = 20.dp),
            contentAlignment = Alignment.e()
        ) {
            // The header is a classic View, created through the factory, centered horizontally and
            // offset 20dp from the top.
            AndroidView(factory = PermissionsHeaderViewFactory)
        }

        val titleColor = MaterialTheme.colors.e()
        Text(
            text = stringResource(StringResources.permissionsTitle),
            modifier = Modifier.constrainAs(title) {
                top.linkTo(header.bottom)
                // The title is centered between the guidelines and wraps within them rather than
                // spanning the full width.
                linkTo(start = startGuideline, end = endGuideline)
            },
            color = titleColor,
            fontSize = 20.sp,
            fontWeight = FontWeight.f(),
            textAlign = TextAlign.a()
        )

        val scrollState = rememberScrollState()
        // Height is pinned between the title and the grant button, so a long list scrolls inside
        // that band instead of pushing the button off screen; verticalScroll must follow the
        // constraint so it scrolls the bounded size.
        Column(
            modifier = Modifier
                .constrainAs(content) {
                    top.linkTo(title.bottom)
                    bottom.linkTo(grantButton.top)
                    linkTo(start = startGuideline, end = endGuideline)
                    // fillToConstraints makes the width equal the span between the guidelines
                    // rather than the text's natural width.
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
                .verticalScroll(scrollState)
                .padding(top = 10.dp, bottom = 10.dp),
            verticalArrangement = Arrangement.b()
        ) {
            // Each permission block renders only while its permission is missing, so granting one
            // removes its block on the next state; with all three granted the scroll area is empty
            // but the button and footer stay.
            if (!state.firstPermissionGranted) {
                PermissionItem(
                    DrawableIds.firstPermissionIcon,
                    StringResources.firstPermissionTitle,
                    arrayOf(
                        stringResource(StringResources.firstPermissionSubtitle1),
                        stringResource(StringResources.firstPermissionSubtitle2),
                        stringResource(StringResources.firstPermissionSubtitle3),
                        stringResource(StringResources.firstPermissionSubtitle4)
                    )
                )
            }

            if (!state.secondPermissionGranted) {
                PermissionItem(
                    DrawableIds.secondPermissionIcon,
                    StringResources.secondPermissionTitle,
                    arrayOf(
                        stringResource(StringResources.secondPermissionSubtitle1),
                        stringResource(StringResources.secondPermissionSubtitle2),
                        stringResource(StringResources.secondPermissionSubtitle3),
                        stringResource(StringResources.secondPermissionSubtitle4)
                    )
                )
            }

            if (!state.thirdPermissionGranted) {
                PermissionItem(
                    DrawableIds.thirdPermissionIcon,
                    StringResources.thirdPermissionTitle,
                    arrayOf(
                        stringResource(StringResources.thirdPermissionSubtitle1),
                        stringResource(StringResources.thirdPermissionSubtitle2)
                    )
                )
            }
        }

        val grantButtonMargin = dimensionResource(DimenResources.grantButtonMargin)
        GrantButton(
            modifier = Modifier.constrainAs(grantButton) {
                // The button hangs from the footer rather than the content, and the content's
                // bottom links to the button, so the chain is laid out bottom-up from the parent's
                // bottom edge.
                bottom.linkTo(privacyAndTerms.top, margin = grantButtonMargin)
                linkTo(start = startGuideline, end = endGuideline)
                width = Dimension.fillToConstraints
            },
            onClick = onGrantClick
        )

        PrivacyAndTermsView(
            Modifier.constrainAs(privacyAndTerms) {
                bottom.linkTo(parent.bottom)
                linkTo(start = startGuideline, end = endGuideline)
            },
            onPrivacyAndTermsClick
        )
    }
}
