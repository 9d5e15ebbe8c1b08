/*
 * Holds 342 string resource IDs as public static ints that are not final: they are not
 * compile-time constants, so they cannot serve as switch case labels, callers read the current
 * value at run time, and any code may overwrite one. A field name spells its value in hex after
 * the word string, and every value lies above the base 0x7F120000 (2131886080), differing only in
 * the low 16 bits. Fields are declared in interleaved rows that cycle through distant entries
 * rather than by value, so to find an ID, convert it to hex and search by name instead of scanning
 * in order.
 */
package app.ads;

public abstract class StringResources {

    /**
     * 2131886080 + 0x22 (34) = 2131886114, the value the name spells.
     */
    public static int string7f120022 = 2131886114;

    /**
     * The first row jumps to entry 0x6F (111): 2131886080 + 111 = 2131886191, and continues across
     * distant entries before the next row resumes one step on.
     */
    public static int string7f12006f = 2131886191;

    public static int string7f1200a7 = 2131886247;

    public static int string7f1200ce = 2131886286;

    public static int string7f120111 = 2131886353;

    public static int string7f120131 = 2131886385;

    public static int string7f1201bf = 2131886527;

    public static int string7f1201eb = 2131886571;

    public static int string7f120205 = 2131886597;

    public static int string7f12021f = 2131886623;

    public static int string7f120239 = 2131886649;

    public static int string7f120268 = 2131886696;

    public static int string7f120288 = 2131886728;

    public static int string7f1202b7 = 2131886775;

    /**
     * Starts the second row one entry after string7f120022: 2131886115.
     */
    public static int string7f120023 = 2131886115;

    public static int string7f120070 = 2131886192;

    public static int string7f1200a8 = 2131886248;

    public static int string7f1200cf = 2131886287;

    public static int string7f120112 = 2131886354;

    public static int string7f120132 = 2131886386;

    public static int string7f1201c0 = 2131886528;

    public static int string7f1201ec = 2131886572;

    public static int string7f120206 = 2131886598;

    public static int string7f120220 = 2131886624;

    public static int string7f12023a = 2131886650;

    public static int string7f120269 = 2131886697;

    public static int string7f120289 = 2131886729;

    public static int string7f1202b8 = 2131886776;

    /**
     * The third row starts at entry 0x26 (38) instead of 0x24: 2131886080 + 38 = 2131886118.
     */
    public static int string7f120026 = 2131886118;

    public static int string7f120071 = 2131886193;

    public static int string7f1200a9 = 2131886249;

    public static int string7f1200d0 = 2131886288;

    public static int string7f120113 = 2131886355;

    public static int string7f12014f = 2131886415;

    public static int string7f1201c1 = 2131886529;

    public static int string7f1201ed = 2131886573;

    public static int string7f120207 = 2131886599;

    public static int string7f120221 = 2131886625;

    public static int string7f12023b = 2131886651;

    public static int string7f12026a = 2131886698;

    public static int string7f12028a = 2131886730;

    /**
     * The row ends at entry 0x2B9 (697), giving 2131886777.
     */
    public static int string7f1202b9 = 2131886777;

    public static int string7f120028 = 2131886120;

    public static int string7f120072 = 2131886194;

    public static int string7f1200aa = 2131886250;

    public static int string7f1200d1 = 2131886289;

    public static int string7f120114 = 2131886356;

    public static int string7f120150 = 2131886416;

    public static int string7f1201c2 = 2131886530;

    public static int string7f1201ee = 2131886574;

    public static int string7f120208 = 2131886600;

    public static int string7f120222 = 2131886626;

    public static int string7f12023d = 2131886653;

    public static int string7f12026b = 2131886699;

    public static int string7f12028b = 2131886731;

    public static int string7f1202ba = 2131886778;

    public static int string7f12002a = 2131886122;

    public static int string7f120073 = 2131886195;

    public static int string7f1200ab = 2131886251;

    public static int string7f1200d2 = 2131886290;

    public static int string7f120115 = 2131886357;

    public static int string7f120152 = 2131886418;

    public static int string7f1201ce = 2131886542;

    public static int string7f1201ef = 2131886575;

    public static int string7f120209 = 2131886601;

    public static int string7f120223 = 2131886627;

    public static int string7f12023e = 2131886654;

    public static int string7f12026c = 2131886700;

    public static int string7f12028c = 2131886732;

    public static int string7f12002b = 2131886123;

    public static int string7f120074 = 2131886196;

    public static int string7f1200ad = 2131886253;

    public static int string7f1200d3 = 2131886291;

    public static int string7f120116 = 2131886358;

    public static int string7f120153 = 2131886419;

    public static int string7f1201cf = 2131886543;

    public static int string7f1201f0 = 2131886576;

    public static int string7f12020a = 2131886602;

    public static int string7f120224 = 2131886628;

    public static int string7f120242 = 2131886658;

    public static int string7f12026d = 2131886701;

    public static int string7f12028d = 2131886733;

    /**
     * Entry 0x3A (58) gives 2131886080 + 58 = 2131886138.
     */
    public static int string7f12003a = 2131886138;

    public static int string7f120075 = 2131886197;

    public static int string7f1200b4 = 2131886260;

    public static int string7f1200d6 = 2131886294;

    public static int string7f120117 = 2131886359;

    public static int string7f120154 = 2131886420;

    public static int string7f1201d0 = 2131886544;

    public static int string7f1201f1 = 2131886577;

    public static int string7f12020b = 2131886603;

    public static int string7f120225 = 2131886629;

    public static int string7f120243 = 2131886659;

    public static int string7f12026e = 2131886702;

    public static int string7f12028e = 2131886734;

    public static int string7f12003b = 2131886139;

    public static int string7f12007a = 2131886202;

    public static int string7f1200b6 = 2131886262;

    public static int string7f1200ec = 2131886316;

    public static int string7f120118 = 2131886360;

    public static int string7f120155 = 2131886421;

    public static int string7f1201d1 = 2131886545;

    public static int string7f1201f2 = 2131886578;

    public static int string7f12020c = 2131886604;

    public static int string7f120226 = 2131886630;

    public static int string7f120244 = 2131886660;

    public static int string7f12026f = 2131886703;

    public static int string7f120290 = 2131886736;

    public static int string7f12003c = 2131886140;

    public static int string7f12007b = 2131886203;

    public static int string7f1200b7 = 2131886263;

    public static int string7f1200ee = 2131886318;

    public static int string7f120119 = 2131886361;

    public static int string7f120156 = 2131886422;

    public static int string7f1201d2 = 2131886546;

    public static int string7f1201f3 = 2131886579;

    public static int string7f12020d = 2131886605;

    public static int string7f120227 = 2131886631;

    public static int string7f120245 = 2131886661;

    public static int string7f120270 = 2131886704;

    public static int string7f120291 = 2131886737;

    public static int string7f12003d = 2131886141;

    public static int string7f12007c = 2131886204;

    public static int string7f1200b8 = 2131886264;

    /**
     * Entry 0xF2 (242) gives 2131886322.
     */
    public static int string7f1200f2 = 2131886322;

    public static int string7f12011b = 2131886363;

    public static int string7f120157 = 2131886423;

    public static int string7f1201d3 = 2131886547;

    public static int string7f1201f4 = 2131886580;

    public static int string7f12020e = 2131886606;

    public static int string7f120228 = 2131886632;

    public static int string7f120246 = 2131886662;

    public static int string7f120275 = 2131886709;

    public static int string7f120292 = 2131886738;

    public static int string7f12003e = 2131886142;

    public static int string7f12007d = 2131886205;

    public static int string7f1200b9 = 2131886265;

    public static int string7f1200f3 = 2131886323;

    public static int string7f12011c = 2131886364;

    public static int string7f120158 = 2131886424;

    public static int string7f1201d4 = 2131886548;

    public static int string7f1201f5 = 2131886581;

    public static int string7f12020f = 2131886607;

    public static int string7f120229 = 2131886633;

    public static int string7f120247 = 2131886663;

    public static int string7f120276 = 2131886710;

    public static int string7f120298 = 2131886744;

    public static int string7f12003f = 2131886143;

    public static int string7f12007e = 2131886206;

    public static int string7f1200ba = 2131886266;

    public static int string7f1200f6 = 2131886326;

    public static int string7f12011d = 2131886365;

    public static int string7f12015a = 2131886426;

    public static int string7f1201d5 = 2131886549;

    public static int string7f1201f6 = 2131886582;

    public static int string7f120210 = 2131886608;

    public static int string7f12022a = 2131886634;

    public static int string7f120248 = 2131886664;

    public static int string7f120277 = 2131886711;

    public static int string7f12029d = 2131886749;

    public static int string7f120040 = 2131886144;

    public static int string7f12007f = 2131886207;

    public static int string7f1200be = 2131886270;

    public static int string7f1200f7 = 2131886327;

    public static int string7f12011e = 2131886366;

    public static int string7f12015b = 2131886427;

    public static int string7f1201d6 = 2131886550;

    public static int string7f1201f7 = 2131886583;

    public static int string7f120211 = 2131886609;

    public static int string7f12022b = 2131886635;

    public static int string7f120249 = 2131886665;

    public static int string7f120278 = 2131886712;

    public static int string7f12029e = 2131886750;

    public static int string7f120041 = 2131886145;

    public static int string7f120081 = 2131886209;

    public static int string7f1200bf = 2131886271;

    public static int string7f1200f8 = 2131886328;

    public static int string7f12011f = 2131886367;

    public static int string7f12015c = 2131886428;

    public static int string7f1201d7 = 2131886551;

    public static int string7f1201f8 = 2131886584;

    public static int string7f120212 = 2131886610;

    public static int string7f12022c = 2131886636;

    public static int string7f12024a = 2131886666;

    public static int string7f120279 = 2131886713;

    public static int string7f12029f = 2131886751;

    public static int string7f120042 = 2131886146;

    public static int string7f120082 = 2131886210;

    public static int string7f1200c0 = 2131886272;

    public static int string7f1200f9 = 2131886329;

    public static int string7f120120 = 2131886368;

    public static int string7f12015d = 2131886429;

    public static int string7f1201d8 = 2131886552;

    public static int string7f1201f9 = 2131886585;

    public static int string7f120213 = 2131886611;

    public static int string7f12022d = 2131886637;

    public static int string7f12024b = 2131886667;

    public static int string7f12027a = 2131886714;

    public static int string7f1202a1 = 2131886753;

    public static int string7f120043 = 2131886147;

    public static int string7f120083 = 2131886211;

    public static int string7f1200c1 = 2131886273;

    public static int string7f1200fa = 2131886330;

    public static int string7f120121 = 2131886369;

    /**
     * Entry 0x1A6 (422) gives 2131886502.
     */
    public static int string7f1201a6 = 2131886502;

    public static int string7f1201d9 = 2131886553;

    public static int string7f1201fa = 2131886586;

    public static int string7f120214 = 2131886612;

    public static int string7f12022e = 2131886638;

    public static int string7f12024e = 2131886670;

    public static int string7f12027b = 2131886715;

    public static int string7f1202a2 = 2131886754;

    public static int string7f120047 = 2131886151;

    public static int string7f120088 = 2131886216;

    public static int string7f1200c3 = 2131886275;

    public static int string7f1200fb = 2131886331;

    public static int string7f120125 = 2131886373;

    public static int string7f1201ad = 2131886509;

    public static int string7f1201da = 2131886554;

    public static int string7f1201fb = 2131886587;

    public static int string7f120215 = 2131886613;

    public static int string7f12022f = 2131886639;

    public static int string7f12024f = 2131886671;

    public static int string7f12027c = 2131886716;

    public static int string7f1202a3 = 2131886755;

    public static int string7f120048 = 2131886152;

    public static int string7f12009d = 2131886237;

    public static int string7f1200c4 = 2131886276;

    public static int string7f1200fc = 2131886332;

    public static int string7f120126 = 2131886374;

    public static int string7f1201af = 2131886511;

    public static int string7f1201dd = 2131886557;

    public static int string7f1201fc = 2131886588;

    public static int string7f120216 = 2131886614;

    public static int string7f120230 = 2131886640;

    public static int string7f120250 = 2131886672;

    public static int string7f12027d = 2131886717;

    public static int string7f1202a4 = 2131886756;

    public static int string7f120049 = 2131886153;

    public static int string7f12009f = 2131886239;

    public static int string7f1200c5 = 2131886277;

    public static int string7f1200ff = 2131886335;

    public static int string7f120127 = 2131886375;

    public static int string7f1201b0 = 2131886512;

    public static int string7f1201de = 2131886558;

    public static int string7f1201fd = 2131886589;

    public static int string7f120217 = 2131886615;

    public static int string7f120231 = 2131886641;

    public static int string7f120251 = 2131886673;

    public static int string7f12027f = 2131886719;

    /**
     * Entry 0x2A8 (680) gives 2131886760.
     */
    public static int string7f1202a8 = 2131886760;

    public static int string7f12004c = 2131886156;

    public static int string7f1200a0 = 2131886240;

    public static int string7f1200c6 = 2131886278;

    public static int string7f120102 = 2131886338;

    public static int string7f120128 = 2131886376;

    public static int string7f1201b1 = 2131886513;

    public static int string7f1201df = 2131886559;

    public static int string7f1201fe = 2131886590;

    public static int string7f120218 = 2131886616;

    public static int string7f120232 = 2131886642;

    public static int string7f120252 = 2131886674;

    public static int string7f120280 = 2131886720;

    public static int string7f1202a9 = 2131886761;

    public static int string7f120051 = 2131886161;

    public static int string7f1200a1 = 2131886241;

    public static int string7f1200c7 = 2131886279;

    public static int string7f120104 = 2131886340;

    public static int string7f120129 = 2131886377;

    public static int string7f1201b2 = 2131886514;

    public static int string7f1201e5 = 2131886565;

    public static int string7f1201ff = 2131886591;

    public static int string7f120219 = 2131886617;

    public static int string7f120233 = 2131886643;

    public static int string7f120253 = 2131886675;

    public static int string7f120281 = 2131886721;

    /**
     * Entry 0x2AA (682) gives 2131886762.
     */
    public static int string7f1202aa = 2131886762;

    public static int string7f12005d = 2131886173;

    public static int string7f1200a2 = 2131886242;

    public static int string7f1200c8 = 2131886280;

    public static int string7f120105 = 2131886341;

    public static int string7f12012a = 2131886378;

    public static int string7f1201b3 = 2131886515;

    public static int string7f1201e6 = 2131886566;

    public static int string7f120200 = 2131886592;

    public static int string7f12021a = 2131886618;

    public static int string7f120234 = 2131886644;

    public static int string7f12025d = 2131886685;

    public static int string7f120282 = 2131886722;

    public static int string7f1202ad = 2131886765;

    public static int string7f120065 = 2131886181;

    public static int string7f1200a3 = 2131886243;

    public static int string7f1200c9 = 2131886281;

    public static int string7f120106 = 2131886342;

    public static int string7f12012c = 2131886380;

    public static int string7f1201b4 = 2131886516;

    public static int string7f1201e7 = 2131886567;

    public static int string7f120201 = 2131886593;

    public static int string7f12021b = 2131886619;

    public static int string7f120235 = 2131886645;

    public static int string7f120261 = 2131886689;

    public static int string7f120283 = 2131886723;

    public static int string7f1202b1 = 2131886769;

    /**
     * Entry 0x6A (106) gives 2131886186.
     */
    public static int string7f12006a = 2131886186;

    public static int string7f1200a4 = 2131886244;

    public static int string7f1200cb = 2131886283;

    public static int string7f120107 = 2131886343;

    public static int string7f12012d = 2131886381;

    public static int string7f1201b9 = 2131886521;

    public static int string7f1201e8 = 2131886568;

    public static int string7f120202 = 2131886594;

    public static int string7f12021c = 2131886620;

    public static int string7f120236 = 2131886646;

    public static int string7f120262 = 2131886690;

    public static int string7f120284 = 2131886724;

    public static int string7f1202b3 = 2131886771;

    public static int string7f12006b = 2131886187;

    public static int string7f1200a5 = 2131886245;

    public static int string7f1200cc = 2131886284;

    public static int string7f12010f = 2131886351;

    public static int string7f12012f = 2131886383;

    public static int string7f1201ba = 2131886522;

    public static int string7f1201e9 = 2131886569;

    public static int string7f120203 = 2131886595;

    public static int string7f12021d = 2131886621;

    public static int string7f120237 = 2131886647;

    public static int string7f120264 = 2131886692;

    public static int string7f120286 = 2131886726;

    public static int string7f1202b4 = 2131886772;

    public static int string7f12006c = 2131886188;

    public static int string7f1200a6 = 2131886246;

    public static int string7f1200cd = 2131886285;

    public static int string7f120110 = 2131886352;

    public static int string7f120130 = 2131886384;

    public static int string7f1201be = 2131886526;

    public static int string7f1201ea = 2131886570;

    public static int string7f120204 = 2131886596;

    public static int string7f12021e = 2131886622;

    public static int string7f120238 = 2131886648;

    public static int string7f120265 = 2131886693;

    public static int string7f120287 = 2131886727;

    /**
     * The last declared field is entry 0x2B6 (694), giving 2131886774; because of the row order it
     * is not the largest value here, since string7f1202ba holds 2131886778.
     */
    public static int string7f1202b6 = 2131886774;
}
