// Stand-in for Instagram's private API, which can't be reached here: a small HTTP server on
// 127.0.0.1 that computes its answers from a data file of accounts (accounts.json beside it).
// It serves user info by username, followers and following (both paged) by user id, a user's feed
// (paged), the user search, and one placeholder image for every picture address it hands out.
package instagram;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class InstagramApiServer {

    private final ObjectMapper mapper = new ObjectMapper();
    private final JsonNode accounts;
    private final int pageSize;
    private final byte[] placeholder;
    private final HttpServer server;

    /**
     * Starts a server on a free port of 127.0.0.1 that answers from the given data file.
     */
    public static InstagramApiServer start(String dataFile) throws IOException {
        return new InstagramApiServer(dataFile);
    }

    private InstagramApiServer(String dataFile) throws IOException {
        JsonNode data = mapper.readTree(new File(dataFile));
        accounts = data.get("accounts");
        pageSize = data.path("page_size").asInt(50);
        placeholder = Files.readAllBytes(new File(dataFile).toPath().resolveSibling("placeholder.png"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address the app's settings are pointed at, as http://127.0.0.1:port */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        String query = exchange.getRequestURI().getRawQuery();
        String maxId = param(query, "max_id");
        JsonNode answer = null;
        if (path.length == 3 && path[1].equals("pic")) {
            // Every picture address gets the same placeholder.png bytes, unlike Instagram, where
            // each picture address serves its own image.
            send(exchange, 200, "image/png", placeholder);
            return;
        } else if (path.length == 6 && path[3].equals("users") && path[5].equals("usernameinfo")) {
            JsonNode account = find("username", path[4]);
            if (account != null)
                answer = ok().set("user", user(account));
        } else if (path.length == 6 && path[3].equals("friendships")) {
            JsonNode account = find("pk", path[4]);
            if (account != null && path[5].equals("followers"))
                answer = page(summaries(account.path("followers")), "users", maxId, pageSize);
            else if (account != null && path[5].equals("following"))
                answer = page(summaries(account.path("following")), "users", maxId, pageSize);
        } else if (path.length == 6 && path[3].equals("feed") && path[4].equals("user")) {
            JsonNode account = find("pk", path[5]);
            if (account != null)
                answer = page(posts(account), "items", maxId, pageSize);
        } else if (exchange.getRequestURI().getPath().equals("/web/search/topsearch/")) {
            answer = search(param(query, "query"));
        }
        if (answer == null) {
            send(exchange, 404, "application/json", mapper.writeValueAsBytes(
                    mapper.createObjectNode().put("status", "fail").put("message", "Not found")));
        } else {
            send(exchange, 200, "application/json", mapper.writeValueAsBytes(answer));
        }
    }

    private static String param(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "="))
                    return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private ObjectNode ok() {
        return mapper.createObjectNode().put("status", "ok");
    }

    private JsonNode find(String field, String value) {
        for (JsonNode account : accounts) {
            if (account.path(field).asText().equals(value))
                return account;
        }
        return null;
    }

    private String picture(String name) {
        return url() + "/pic/" + name + ".png";
    }

    /** The whole profile; counts come from the account's lists unless it states them. */
    private ObjectNode user(JsonNode account) {
        String username = account.get("username").asText();
        ObjectNode user = summary(account);
        user.put("pk", account.path("pk").asLong());
        user.put("is_private", account.path("is_private").asBoolean());
        user.put("follower_count", account.path("follower_count").asInt(account.path("followers").size()));
        user.put("following_count", account.path("following_count").asInt(account.path("following").size()));
        user.put("media_count", account.path("media_count").asInt(account.path("posts").size()));
        user.putObject("hd_profile_pic_url_info").put("url", picture(username));
        return user;
    }

    private ObjectNode summary(JsonNode account) {
        String username = account.get("username").asText();
        return mapper.createObjectNode().put("username", username)
                .put("full_name", account.path("full_name").asText())
                .put("profile_pic_url", picture(username));
    }

    /** The accounts that a list of usernames names, each as a list entry. */
    private ArrayNode summaries(JsonNode usernames) {
        ArrayNode list = mapper.createArrayNode();
        for (JsonNode name : usernames) {
            JsonNode account = find("username", name.asText());
            list.add(account != null ? summary(account)
                    : mapper.createObjectNode().put("username", name.asText()).put("profile_pic_url", picture(name.asText())));
        }
        return list;
    }

    /** The account's posts; one with "carousel": n has n images and no image of its own. */
    private ArrayNode posts(JsonNode account) {
        ArrayNode items = mapper.createArrayNode();
        String username = account.get("username").asText();
        for (int i = 0; i < account.path("posts").size(); i++) {
            JsonNode post = account.get("posts").get(i);
            ObjectNode item = items.addObject();
            item.put("like_count", post.path("like_count").asInt());
            item.put("comment_count", post.path("comment_count").asInt());
            int carousel = post.path("carousel").asInt(0);
            if (carousel == 0) {
                images(item, picture(username + "-" + i));
            } else {
                ArrayNode media = item.putArray("carousel_media");
                for (int j = 0; j < carousel; j++)
                    images(media.addObject(), picture(username + "-" + i + "-" + j));
            }
        }
        return items;
    }

    private static void images(ObjectNode node, String url) {
        node.putObject("image_versions2").putArray("candidates").addObject().put("url", url);
    }

    /** One page of a list from the offset that max_id gives; next_max_id only while more remain. */
    private ObjectNode page(ArrayNode all, String field, String maxId, int size) {
        int from = maxId == null ? 0 : Integer.parseInt(maxId);
        int to = (int) Math.min(all.size(), (long) from + size);
        ObjectNode answer = ok();
        ArrayNode part = answer.putArray(field);
        for (int i = from; i < to; i++)
            part.add(all.get(i));
        if (to < all.size())
            answer.put("next_max_id", String.valueOf(to));
        return answer;
    }

    /** Accounts whose username or full name contains the text, ignoring case. */
    private JsonNode search(String text) {
        if (text == null)
            return null;
        ObjectNode answer = ok();
        ArrayNode users = answer.putArray("users");
        for (JsonNode account : accounts) {
            if (account.get("username").asText().toLowerCase().contains(text.toLowerCase())
                    || account.path("full_name").asText().toLowerCase().contains(text.toLowerCase())) {
                users.addObject().put("position", users.size()).set("user", summary(account));
            }
        }
        return answer;
    }
}
