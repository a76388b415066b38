// Stands in for the user SDK's data region of a country: the servers an account can live on.
package com.tuya.smart.android.user.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Region {
    private List<Server> servers = new ArrayList<>();
    private String defaultServer;

    public List<Server> getServers() {
        return servers;
    }

    public void setServers(List<Server> servers) {
        this.servers = servers;
    }

    public String getDefaultServer() {
        return defaultServer;
    }

    public void setDefaultServer(String defaultServer) {
        this.defaultServer = defaultServer;
    }

    public static class Server implements Serializable {
        private String name;
        private String server;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getServer() {
            return server;
        }

        public void setServer(String server) {
            this.server = server;
        }
    }
}
