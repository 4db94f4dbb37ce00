// Stand-in for the test-environment platform (a company service the app can't reach here): a
// small HTTP server on localhost that lists the environments a test adds (GET /envs: core
// environments and groups of common ones) and answers an environment's module URLs
// (GET /envs/{id}), each module's effective URL being the environment's https URL; 404 for an
// unknown environment.
package testenvserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TestEnvServer {
    private HttpServer server;
    private final List<Map<String, Object>> coreEnv = new ArrayList<>();
    private final List<Map<String, Object>> commonEnv = new ArrayList<>();
    private final Map<Integer, List<Map<String, Object>>> modules = new HashMap<>();

    public synchronized TestEnvServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/envs", this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** A core environment. */
    public synchronized TestEnvServer addCore(int id, String name) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("id", id);
        env.put("envName", name);
        coreEnv.add(env);
        modules.put(id, new ArrayList<Map<String, Object>>());
        return this;
    }

    /** A group of common environments, with its environments (id, name pairs). */
    public synchronized TestEnvServer addGroup(int groupId, String groupName, Object... idsAndNames) {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("groupId", groupId);
        group.put("groupName", groupName);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i + 1 < idsAndNames.length; i += 2) {
            Map<String, Object> env = new LinkedHashMap<>();
            env.put("id", idsAndNames[i]);
            env.put("envName", idsAndNames[i + 1]);
            list.add(env);
            modules.put((Integer) idsAndNames[i], new ArrayList<Map<String, Object>>());
        }
        group.put("commonEnvList", list);
        commonEnv.add(group);
        return this;
    }

    /** A module of environment envId: its online https URL and this environment's. */
    public synchronized TestEnvServer addModule(int envId, int moduleId, String moduleName, String prodHttpsUrl, String envHttpsUrl) {
        Map<String, Object> module = new LinkedHashMap<>();
        module.put("moduleId", moduleId);
        module.put("moduleName", moduleName);
        module.put("envName", "env" + envId);
        module.put("envHttpUrl", envHttpsUrl.replaceFirst("^https:", "http:"));
        module.put("envHttpsUrl", envHttpsUrl);
        module.put("prodName", "prod");
        module.put("prodHttpUrl", prodHttpsUrl.replaceFirst("^https:", "http:"));
        module.put("prodHttpsUrl", prodHttpsUrl);
        module.put("effectUrl", envHttpsUrl);
        modules.get(envId).add(module);
        return this;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Object answer = null;
        synchronized (this) {
            if (path.equals("/envs")) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("coreEnv", coreEnv);
                data.put("commonEnv", commonEnv);
                answer = java.util.Collections.singletonMap("data", data);
            } else if (path.startsWith("/envs/")) {
                try {
                    List<Map<String, Object>> list = modules.get(Integer.parseInt(path.substring("/envs/".length())));
                    answer = list == null ? null : java.util.Collections.singletonMap("data", list);
                } catch (NumberFormatException e) {
                    answer = null;
                }
            }
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
