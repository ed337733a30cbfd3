// Stand-in for the play-time SDK's configuration.
package com.tapsdk.antiaddiction;

public class Config {
    public String clientId;
    public boolean tapLogin;
    public boolean switchAccount;

    public static class Builder {
        private final Config config = new Config();

        public Builder withClientId(String clientId) {
            config.clientId = clientId;
            return this;
        }

        public Builder enableTapLogin(boolean enable) {
            config.tapLogin = enable;
            return this;
        }

        public Builder showSwitchAccount(boolean show) {
            config.switchAccount = show;
            return this;
        }

        public Config build() {
            return config;
        }
    }
}
