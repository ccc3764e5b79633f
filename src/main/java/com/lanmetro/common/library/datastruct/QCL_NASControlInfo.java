/*
 * Holds the server to act on together with the address and port text the login used. Only the
 * nested Builder can create it. The private constructor copies the builder's values into final
 * fields, so later setter calls on the same builder don't change an instance that was already
 * built.
 */
package com.lanmetro.common.library.datastruct;

/** The server to act on and the address and port its login went through. */
public class QCL_NASControlInfo {
    private final String connectionIp;
    private final String connectionPort;
    private final QCL_Server server;

    private QCL_NASControlInfo(Builder builder) {
        connectionIp = builder.connectionIp;
        connectionPort = builder.connectionPort;
        server = builder.server;
    }

    public String getConnectionIp() {
        return connectionIp;
    }

    public String getConnectionPort() {
        return connectionPort;
    }

    public QCL_Server getServer() {
        return server;
    }

    public static class Builder {
        /**
         * Address and port start as "" rather than null, so build() without those setters gives
         * empty text, while server stays null unless setServer is called.
         */
        private String connectionIp = "";
        private String connectionPort = "";
        private QCL_Server server;

        public Builder setConnectionIp(String connectionIp) {
            this.connectionIp = connectionIp;
            return this;
        }

        public Builder setConnectionPort(String connectionPort) {
            this.connectionPort = connectionPort;
            return this;
        }

        public Builder setServer(QCL_Server server) {
            this.server = server;
            return this;
        }

        public QCL_NASControlInfo build() {
            return new QCL_NASControlInfo(this);
        }
    }
}
