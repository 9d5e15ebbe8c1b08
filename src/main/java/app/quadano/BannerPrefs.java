package app.quadano;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.util.List;

public final class BannerPrefs extends GeneratedMessageLite<BannerPrefs, BannerPrefs.MccBuilder> implements MessageLiteOrBuilder {
    public static final int BANNERSHOWNFORMCC_FIELD_NUMBER = 1;
    private static final BannerPrefs DEFAULT_INSTANCE;
    private static volatile Parser<BannerPrefs> PARSER = null;
    public static final int PURCHASE_TOKEN_FIELD_NUMBER = 2;
    private int bannerShownForMccMemoizedSerializedSize = -1;
    private Internal.IntList bannerShownForMcc_;
    private Internal.ProtobufList<String> purchaseToken_ = emptyProtobufList();

    private BannerPrefs() {
        Internal.IntList intList = emptyIntList();
        this.bannerShownForMcc_ = intList;
    }

    public List<Integer> getBannerShownForMccList() {
        return this.bannerShownForMcc_;
    }

    private void ensureMccListMutable() {
        Internal.IntList intList = this.bannerShownForMcc_;
        if (!intList.isModifiable()) {
            this.bannerShownForMcc_ = GeneratedMessageLite.mutableCopy(intList);
        }
    }

    private void insertMcc(int value) {
        ensureMccListMutable();
        this.bannerShownForMcc_.addInt(value);
    }

    public static final class MccBuilder extends GeneratedMessageLite.Builder<BannerPrefs, MccBuilder> implements MessageLiteOrBuilder {
        private MccBuilder() {
            super(BannerPrefs.getDefaultInstance());
        }

        public MccBuilder addBannerShownForMcc(int value) {
            copyOnWrite();
            BannerPrefs.addMccValue(this.instance, value);
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new BannerPrefs();
            case NEW_BUILDER:
                return new MccBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"bannerShownForMcc_", "purchaseToken_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0002\u0000\u0001'\u0002\u021a", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<BannerPrefs> parser = PARSER;
                if (parser == null) {
                    synchronized (BannerPrefs.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        BannerPrefs defaultInstance = new BannerPrefs();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(BannerPrefs.class, defaultInstance);
    }

    static void addMccValue(BannerPrefs target, int value) {
        target.insertMcc(value);
    }

    static BannerPrefs getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static BannerPrefs getDefaultMessage() {
        return DEFAULT_INSTANCE;
    }

    public static BannerPrefs parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
}
