package app.quadano;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.util.List;

public final class BannerMccMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static final int BANNERSHOWNFORMCC_FIELD_NUMBER = 1;
    private static final BannerMccMessage DEFAULT_INSTANCE;
    private static volatile Parser<BannerMccMessage> PARSER = null;
    public static final int PURCHASE_TOKEN_FIELD_NUMBER = 2;
    private int bannerShownForMccMemoizedSerializedSize = -1;
    private Internal.IntList bannerShownForMcc_;
    private Internal.ProtobufList<String> purchaseToken_ = emptyProtobufList();

    private BannerMccMessage() {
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

    public static final class MccBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        private MccBuilder() {
            super(BannerMccMessage.getDefaultInstance());
        }

        public MccBuilder addBannerShownForMcc(int value) {
            copyOnWrite();
            BannerMccMessage.addMccValue((BannerMccMessage) this.instance, value);
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new BannerMccMessage();
            case NEW_BUILDER:
                return new MccBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"bannerShownForMcc_", "purchaseToken_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0002\u0000\u0001'\u0002\u021a", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<BannerMccMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (BannerMccMessage.class) {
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
        BannerMccMessage defaultInstance = new BannerMccMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(BannerMccMessage.class, defaultInstance);
    }

    static void addMccValue(BannerMccMessage target, int value) {
        target.insertMcc(value);
    }

    static BannerMccMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static BannerMccMessage getDefaultMessage() {
        return DEFAULT_INSTANCE;
    }

    public static BannerMccMessage parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return (BannerMccMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
}
