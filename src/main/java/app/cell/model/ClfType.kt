/*
 * Lists the CLF file layouts the app handles, with the serialized names used when a choice is
 * stored. Where present, layout is sample text: a header line and one example row. NTM and CLF_41
 * pass no argument, so their layout is null.
 */
package app.cell.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ClfType(val layout: String? = null) {
    @SerialName("default")
    DEFAULT(
        "NETWORK_TYPE;MCC;MNC;LAC;CID;PSC;CHANNEL;LATITUDE;LONGITUDE;ACCURACY;INFO\n" +
            "G;262;02;510;9571;100;200;-90.0;180.0;100;info",
    ),
    @SerialName("clf_20")
    CLF_20(
        "CIDLACMCCMNC<TAB>info\n" +
            "256301FE26202<TAB>info",
    ),
    @SerialName("clf_21")
    CLF_21(
        "CIDLACMCCMNC<TAB>info\n" +
            "095710051026202<TAB>info",
    ),
    @SerialName("clf_30_hex")
    CLF_30_HEX(
        "MCCMNC;CID;LAC;RNC;POS-LAT;POS-LON;POS-RAT;DESCRIPTION;RFU\n" +
            "26202;0x2563;0x01FE;0x0000;-90.0;180.0;-1;info;0",
    ),
    @SerialName("clf_30_dec")
    CLF_30_DEC(
        "MCCMNC;CID;LAC;RNC;POS-LAT;POS-LON;POS-RAT;DESCRIPTION;RFU\n" +
            "26202;09571;00510;00000;-90.0;180.0;-1;info;0",
    ),
    @SerialName("ntm")
    NTM,
    @SerialName("clf_41")
    CLF_41,
}
