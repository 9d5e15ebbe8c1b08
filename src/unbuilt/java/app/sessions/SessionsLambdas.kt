/*
 * Holds Compose content blocks as lambda values so they can be passed into composable slots: an
 * alert icon, labels, button captions, file-type tiles and a sample sessions screen. topBarLambda
 * nests sessionsScreenLambda inside a background-coloured Surface. sessionsScreenLambda passes
 * SessionsScreen a fixed DatabaseUiState and routes every callback to the empty private functions
 * at the end of the object.
 */
package app.sessions

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.dalvavel.netmonitor.R
import app.cells.CellChange
import app.sessionsmodel.DatabaseUiState
import app.sessionsmodel.ImportSession
import kotlinx.collections.immutable.persistentListOf

object SessionsLambdas {

	/**
	 * The null contentDescription keeps this icon out of accessibility services, and the fixed
	 * opaque tint replaces the drawable's own colours.
	 */
	val iconLambda: @Composable () -> Unit = {
		Icon(
			painter = painterResource(id = R.drawable.ic_alert),
			contentDescription = null,
			tint = Color(0xFFF44336)
		)
	}

	/**
	 * sessionsScreenLambda is read inside this lambda body, only when the content composes, so the
	 * object is fully initialised by then even though that property is declared further down.
	 */
	val topBarLambda: @Composable () -> Unit = {
		Surface(
			color = MaterialTheme.colors.background,
			content = sessionsScreenLambda
		)
	}

	// Sample screen state with a single empty session and no-op callbacks
	val sessionsScreenLambda: @Composable () -> Unit = {
		SessionsScreen(
			itemsUiState = DatabaseUiState(listOf(
				ImportSession(
					importSessionId = 0L,
					importEntityId = 0L,
					importId = 0L,
					sessionNum = 0,
					sessionDuration = persistentListOf(0)
				)),
				sessionDurationFormat = "5",
				filteredBy = "5",
				sessionDurationSelected = "20"),
			sessionDurationUpdate = false,
			onUriClick = ::onUriClick,
			onItemSelect = ::onItemSelect,
			onSourceUriOpen = ::onSourceUriOpen,
			onSourceUriClose = ::onSourceUriClose,
			onDurationChange = ::onDurationChange,
			onTextInput = ::onTextInput,
			onTextSelect = ::onTextSelect,
			onTextChange = ::onTextChange,
			onIndexSelect = ::onIndexSelect
		)
	}

	val firstLabel: @Composable () -> Unit = {
		Text(text = stringResource(id = R.string.sessions_first_label))
	}

	val secondLabel: @Composable () -> Unit = {
		Text(text = stringResource(id = R.string.sessions_second_label))
	}

	val thirdLabel: @Composable () -> Unit = {
		Text(text = stringResource(id = R.string.sessions_third_label))
	}

	/**
	 * The RowScope receiver lets this be passed as a Button content slot. Kotlin's uppercase()
	 * ignores the device locale, so letters are capitalised the same way in every language.
	 */
	val firstTextButton: @Composable RowScope.() -> Unit = {
		Text(text = stringResource(id = R.string.sessions_text_button).uppercase())
	}

	val secondTextButton: @Composable RowScope.() -> Unit = {
		Text(text = stringResource(id = R.string.sessions_text_button).uppercase())
	}

	/**
	 * This has the same receiver as the text buttons but keeps the string resource's own casing.
	 */
	val buttonLambda: @Composable RowScope.() -> Unit = {
		Text(text = stringResource(id = R.string.sessions_button))
	}

	/**
	 * The caption sits beneath the icon, both horizontally centred at the top of the column.
	 */
	val kmlRow: @Composable () -> Unit = {
		Column(
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			Icon(painter = painterResource(id = R.drawable.avatardefault_92dp),
				contentDescription = null)
			Text(text = "KML",
				fontSize = 10.sp,
				fontWeight = FontWeight.Bold)
		}
	}

	/**
	 * This uses the same layout as kmlRow and differs only in the caption.
	 */
	val clfRow: @Composable () -> Unit = {
		Column(
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			Icon(painter = painterResource(id = R.drawable.avatardefault_92dp),
				contentDescription = null)
			Text(text = "CLF",
				fontSize = 10.sp,
				fontWeight = FontWeight.Bold)
		}
	}

	/**
	 * Each handler ignores its argument, so the sample screen does nothing on clicks, selections
	 * or text input. Each parameter list must match the matching SessionsScreen callback type for
	 * the :: references to compile.
	 */
	private fun onUriClick(uri: Uri) {

	}

	private fun onItemSelect(it: CellChange.ChangeType) {

	}

	private fun onSourceUriOpen(curSession: ImportSession, uri: Uri) {

	}

	private fun onSourceUriClose(entity: ImportSession, uri: Uri) {

	}

	private fun onDurationChange(it: Long) {

	}

	private fun onTextInput(it: String) {

	}

	private fun onTextSelect(text: String) {

	}

	private fun onTextChange(text: String) {

	}

	private fun onIndexSelect(index: Int) {

	}
}
