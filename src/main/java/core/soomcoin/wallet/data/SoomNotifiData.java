package core.soomcoin.wallet.data;

/**
 * A pushed notice; NotifiData is what Gson reads from its stored data.
 */
public class SoomNotifiData {
    public static class NotifiData {
        private String messageId;

        public String getMessageId() {
            return messageId;
        }
    }
}
