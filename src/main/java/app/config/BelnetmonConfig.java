/*
 * Builds one ServiceInfo when the class loads and shares it through INSTANCE.getConfig(), which
 * returns the same object on every call. The ServiceInfo holds a brand, three networks and seven
 * regions, four two-character codes, a ClfType value and a base web address. Each network and each
 * region is paired with a form key whose value is "on".
 */
package app.config;

import app.network.info.Brand;
import app.network.info.KeyValue;
import app.network.info.ServiceInfo;
import app.network.info.ServiceNetwork;
import app.network.info.ServiceRegion;

import kotlin.collections.CollectionsKt;

import app.cell.model.ClfType;

public final class BelnetmonConfig {

    public static final BelnetmonConfig INSTANCE = new BelnetmonConfig();

    public static final int limit = 8;

    /**
     * Network keys follow the "op[x]" pattern and region keys follow the "reg[name]" pattern, all
     * with value "on". The lists come from Kotlin listOf, which returns read-only lists, so
     * entries should be edited here rather than by callers.
     */
    private static final ServiceInfo config = new ServiceInfo(
            Brand.BELNETMON,
            CollectionsKt.listOf(new ServiceNetwork[]{
                    new ServiceNetwork("A1", new KeyValue("op[v]", "on")),
                    new ServiceNetwork("MTS", new KeyValue("op[m]", "on")),
                    new ServiceNetwork("life:)", new KeyValue("op[b]", "on"))
            }),
            CollectionsKt.listOf(new ServiceRegion[]{
                    new ServiceRegion("\u0411\u0440\u044d\u0441\u0446\u043ai", new KeyValue("reg[brest]", "on")),
                    new ServiceRegion("\u0412i\u0446\u0435\u0431\u0441\u043ai", new KeyValue("reg[vitebsk]", "on")),
                    new ServiceRegion("\u0413\u043e\u043c\u0435\u043b\u044c\u0441\u043ai", new KeyValue("reg[gomel]", "on")),
                    new ServiceRegion("\u0413\u0430\u0440\u0430\u0434\u0437\u0435\u043d\u0441\u043ai", new KeyValue("reg[grodno]", "on")),
                    new ServiceRegion("\u041c\u0430\u0433i\u043b\u0451\u045e\u0441\u043ai", new KeyValue("reg[mogilev]", "on")),
                    new ServiceRegion("\u041c\u0435\u043d\u0441\u043ai", new KeyValue("reg[mio]", "on")),
                    new ServiceRegion("\u0433\u043e\u0440\u0430\u0434 \u041c\u0435\u043d\u0441\u043a", new KeyValue("reg[minsk]", "on"))
            }),
            CollectionsKt.listOf(new String[]{
                    "01", "02", "04", "06"
            }),
            ClfType.CLF_30_HEX,
            "https://belnetmon.com/"
    );


    /**
     * Private, so INSTANCE is the only instance this class ever creates.
     */
    private BelnetmonConfig() {
    }


    public ServiceInfo getConfig() {
        return config;
    }
}
