/*
 * Stand-in backend, social area: the community timeline, posts (discussion, classified,
 * recommendation, event), likes, going, reports, comments and the members' profile pictures. Posts
 * are kept in memory, seeded from the "posts" key of stubs/seed.json; each post belongs to its
 * author's community and is listed only to members of that community. A post is known under one
 * id, which the answers also give as its "ref_id" and "public_id" (the app names a post by any of
 * the three). Ids are 24 hex digits whose first eight are the creation time in Unix seconds, as the
 * app reads them.
 *
 * Endpoints (all need "Authorization: Bearer <access token>", else 401):
 *   GET  timeline?cursor=&filter=   the member's community posts, newest first, PAGE_SIZE a page;
 *                                   cursor "0" = first page, else the id of the last post already
 *                                   shown; "max_capacity" is "true" while more posts follow
 *   GET  timeline/home              the first page
 *   POST posts                      multipart: title, description, discussion_type, post_cost and
 *                                   "image" files; 400 without a title or without both text and
 *                                   images
 *   GET  posts/{id}                 {"post": ...} with its comments; 404 if unknown or deleted
 *   GET  posts/{id}/comments        {"comments": [...]}
 *   POST posts/{id}/comments/{cid}  adds {"comment"}; 400 when blank
 *   POST posts/comments/delete      {"id": comment id}; 403 unless the member wrote the comment
 *   POST posts/like                 {"post_id" or "id_post"} likes, or unlikes if already liked; "count" = likes
 *   POST events/{id}/join           marks going, or not going if already going; "count" = going
 *   POST posts/report               {"id"} reports a post of another member; 403 for one's own
 *   POST posts/delete               {"id"} deletes the member's own post; 403 for another's
 *   GET  users/{id}/images?key=     the member's picture sizes; 404 for an unknown member
 *   GET  post-images/{name}         an image stored with a post
 */
package com.garnolio.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StandInSocial implements StandInBackend.StandInArea {

    static final int PAGE_SIZE = 5;

    /** The picture of a seeded post: a 1x1 PNG. */
    private static final byte[] SEEDED_IMAGE = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=");

    private static final Pattern POST = Pattern.compile("/posts/([0-9a-f]{24})");
    private static final Pattern COMMENTS = Pattern.compile("/posts/([0-9a-f]{24})/comments");
    private static final Pattern ADD_COMMENT = Pattern.compile("/posts/([0-9a-f]{24})/comments/([^/]+)");
    private static final Pattern JOIN = Pattern.compile("/events/([0-9a-f]{24})/join");
    private static final Pattern USER_IMAGES = Pattern.compile("/users/([^/]+)/images");
    private static final Pattern POST_IMAGE = Pattern.compile("/post-images/([^/]+)");

    /** One post; the member sets keep the order in which members acted. */
    private static final class Post {
        String id, type, title, description, author, community, cost, startDate, endDate, location;
        final List<String> images = new ArrayList<>();
        final Set<String> likes = new LinkedHashSet<>();
        final Set<String> going = new LinkedHashSet<>();
        final Set<String> reporters = new LinkedHashSet<>();
        final List<JsonObject> comments = new ArrayList<>();
    }

    private final StandInBackend backend;
    /** posts by id, oldest first */
    private final Map<String, Post> posts = new LinkedHashMap<>();
    /** image bytes by file name */
    private final Map<String, byte[]> images = new HashMap<>();
    private long lastSeconds;
    private int counter;

    StandInSocial(StandInBackend backend) throws IOException {
        this.backend = backend;
        JsonObject seed = backend.store.seed;
        JsonArray seeded = seed.getAsJsonArray("posts");
        if (seeded == null) return;
        for (JsonElement e : seeded) {
            JsonObject p = e.getAsJsonObject();
            Post post = new Post();
            post.id = p.get("_id").getAsString();
            post.type = p.get("type").getAsString();
            post.title = StandInBackend.string(p, "title");
            post.description = StandInBackend.string(p, "description");
            post.author = p.get("author").getAsString();
            post.community = p.has("community_id") ? p.get("community_id").getAsString() : backend.store.user(post.author).get("community_id").getAsString();
            post.cost = StandInBackend.string(p, "cost");
            post.startDate = StandInBackend.string(p, "start_date");
            post.endDate = StandInBackend.string(p, "end_date");
            post.location = StandInBackend.string(p, "location");
            addAll(post.images, p.getAsJsonArray("images"));
            for (String image : post.images) images.put(image, SEEDED_IMAGE);
            addAll(post.likes, p.getAsJsonArray("likes"));
            addAll(post.going, p.getAsJsonArray("going"));
            JsonArray comments = p.getAsJsonArray("comments");
            if (comments != null) {
                for (JsonElement c : comments) {
                    JsonObject comment = c.getAsJsonObject();
                    post.comments.add(newComment(comment.get("_id").getAsString(), comment.get("user_id").getAsString(),
                            comment.get("comment").getAsString()));
                }
            }
            posts.put(post.id, post);
        }
    }

    private static void addAll(java.util.Collection<String> to, JsonArray from) {
        if (from != null) for (JsonElement e : from) to.add(e.getAsString());
    }

    @Override
    public boolean handle(String method, String path, HttpExchange exchange) throws IOException {
        Matcher m;
        if (method.equals("GET") && (m = POST_IMAGE.matcher(path)).matches()) {
            byte[] bytes;
            synchronized (this) { bytes = images.get(m.group(1)); }
            if (bytes == null) StandInBackend.sendMessage(exchange, 404, "not found");
            else StandInBackend.sendBytes(exchange, 200, m.group(1).endsWith(".png") ? "image/png" : "image/jpeg", bytes);
            return true;
        }
        boolean ours = path.equals("/timeline") || path.equals("/timeline/home") || path.startsWith("/posts")
                || JOIN.matcher(path).matches() || USER_IMAGES.matcher(path).matches();
        if (!ours) return false;
        String member = backend.memberOf(exchange);
        if (member == null) {
            StandInBackend.sendMessage(exchange, 401, "unauthorized");
            return true;
        }
        synchronized (this) {
            if (method.equals("GET") && path.equals("/timeline")) {
                timeline(exchange, member, StandInBackend.query(exchange).getOrDefault("cursor", "0"));
            } else if (method.equals("GET") && path.equals("/timeline/home")) {
                timeline(exchange, member, "0");
            } else if (method.equals("POST") && path.equals("/posts")) {
                createPost(exchange, member);
            } else if (method.equals("POST") && path.equals("/posts/like")) {
                like(exchange, member, StandInBackend.readJson(exchange));
            } else if (method.equals("POST") && path.equals("/posts/report")) {
                report(exchange, member, StandInBackend.readJson(exchange));
            } else if (method.equals("POST") && path.equals("/posts/delete")) {
                delete(exchange, member, StandInBackend.readJson(exchange));
            } else if (method.equals("POST") && path.equals("/posts/comments/delete")) {
                deleteComment(exchange, member, StandInBackend.readJson(exchange));
            } else if (method.equals("POST") && (m = JOIN.matcher(path)).matches()) {
                join(exchange, member, m.group(1));
            } else if (method.equals("POST") && (m = ADD_COMMENT.matcher(path)).matches()) {
                addComment(exchange, member, m.group(1), StandInBackend.readJson(exchange));
            } else if (method.equals("GET") && (m = COMMENTS.matcher(path)).matches()) {
                Post post = visible(exchange, m.group(1));
                if (post == null) { StandInBackend.sendMessage(exchange, 404, "post not found"); return true; }
                JsonObject out = success();
                out.add("comments", comments(post));
                out.addProperty("comments_capacity", "false");
                StandInBackend.sendJson(exchange, 200, out);
            } else if (method.equals("GET") && (m = POST.matcher(path)).matches()) {
                Post post = visible(exchange, m.group(1));
                if (post == null) { StandInBackend.sendMessage(exchange, 404, "post not found"); return true; }
                JsonObject out = success();
                out.add("post", json(post, member, true));
                out.addProperty("comments_capacity", "false");
                StandInBackend.sendJson(exchange, 200, out);
            } else if (method.equals("GET") && (m = USER_IMAGES.matcher(path)).matches()) {
                JsonObject user = backend.store.user(m.group(1));
                if (user == null) { StandInBackend.sendMessage(exchange, 404, "user not found"); return true; }
                JsonObject out = success();
                out.add("images", picture(m.group(1)));
                StandInBackend.sendJson(exchange, 200, out);
            } else {
                StandInBackend.sendMessage(exchange, 404, "not found");
            }
        }
        return true;
    }

    // ---- timeline ----

    private void timeline(HttpExchange exchange, String member, String cursor) throws IOException {
        String community = backend.communityOf(exchange);
        List<Post> newestFirst = new ArrayList<>();
        for (Post post : posts.values()) if (post.community.equals(community)) newestFirst.add(0, post);
        int start = 0;
        if (!"0".equals(cursor)) {
            start = newestFirst.size();
            for (int i = 0; i < newestFirst.size(); i++) {
                if (newestFirst.get(i).id.equals(cursor)) { start = i + 1; break; }
            }
        }
        int end = Math.min(start + PAGE_SIZE, newestFirst.size());
        JsonArray page = new JsonArray();
        for (int i = start; i < end; i++) page.add(json(newestFirst.get(i), member, false));
        JsonObject out = success();
        out.add("posts", page);
        out.add("advertising", new JsonArray());
        out.addProperty("max_capacity", String.valueOf(end < newestFirst.size()));
        StandInBackend.sendJson(exchange, 200, out);
    }

    // ---- posts ----

    private void createPost(HttpExchange exchange, String member) throws IOException {
        Map<String, String> fields = new HashMap<>();
        List<byte[]> files = new ArrayList<>();
        readMultipart(exchange, fields, files);
        String title = fields.getOrDefault("title", "").trim();
        String description = fields.getOrDefault("description", "").trim();
        if (title.isEmpty() || (description.isEmpty() && files.isEmpty())) {
            StandInBackend.sendMessage(exchange, 400, "A post needs a title and a text or an image.");
            return;
        }
        String type = fields.getOrDefault("discussion_type", "discussion").trim();
        if (!type.equals("discussion") && !type.equals("classified") && !type.equals("recommendation")) {
            StandInBackend.sendMessage(exchange, 400, "unknown post type");
            return;
        }
        Post post = new Post();
        post.id = newId();
        post.type = type;
        post.title = title;
        post.description = description;
        post.author = member;
        post.community = backend.communityOf(exchange);
        String cost = fields.getOrDefault("post_cost", "").trim();
        post.cost = cost.isEmpty() ? null : cost;
        for (byte[] file : files) {
            String name = post.id + "-" + (post.images.size() + 1) + ".jpg";
            images.put(name, file);
            post.images.add(name);
        }
        posts.put(post.id, post);
        JsonObject out = success();
        out.addProperty("count", post.images.size());
        StandInBackend.sendJson(exchange, 200, out);
    }

    private void like(HttpExchange exchange, String member, JsonObject body) throws IOException {
        // The timeline names the post under "post_id", the post details screen under "id_post".
        String id = StandInBackend.string(body, "post_id");
        Post post = visible(exchange, id != null ? id : StandInBackend.string(body, "id_post"));
        if (post == null) { StandInBackend.sendMessage(exchange, 404, "post not found"); return; }
        if (!post.likes.remove(member)) post.likes.add(member);
        JsonObject out = success();
        out.addProperty("count", post.likes.size());
        out.addProperty("current_status", post.likes.contains(member) ? "liked" : "not");
        StandInBackend.sendJson(exchange, 200, out);
    }

    private void join(HttpExchange exchange, String member, String id) throws IOException {
        Post post = visible(exchange, id);
        if (post == null || !post.type.equals("event")) {
            StandInBackend.sendMessage(exchange, 404, "event not found");
            return;
        }
        if (!post.going.remove(member)) post.going.add(member);
        JsonObject out = success();
        out.addProperty("count", post.going.size());
        out.addProperty("current_status", post.going.contains(member) ? "going" : "not");
        StandInBackend.sendJson(exchange, 200, out);
    }

    private void report(HttpExchange exchange, String member, JsonObject body) throws IOException {
        Post post = visible(exchange, StandInBackend.string(body, "id"));
        if (post == null) { StandInBackend.sendMessage(exchange, 404, "post not found"); return; }
        if (post.author.equals(member)) {
            StandInBackend.sendMessage(exchange, 403, "You can't report your own post.");
            return;
        }
        post.reporters.add(member);
        StandInBackend.sendJson(exchange, 200, success());
    }

    private void delete(HttpExchange exchange, String member, JsonObject body) throws IOException {
        Post post = visible(exchange, StandInBackend.string(body, "id"));
        if (post == null) { StandInBackend.sendMessage(exchange, 404, "post not found"); return; }
        if (!post.author.equals(member)) {
            StandInBackend.sendMessage(exchange, 403, "You can only delete your own post.");
            return;
        }
        posts.remove(post.id);
        for (String image : post.images) images.remove(image);
        StandInBackend.sendJson(exchange, 200, success());
    }

    // ---- comments ----

    private void addComment(HttpExchange exchange, String member, String id, JsonObject body) throws IOException {
        Post post = visible(exchange, id);
        if (post == null) { StandInBackend.sendMessage(exchange, 404, "post not found"); return; }
        String text = StandInBackend.string(body, "comment");
        if (text == null || text.isBlank()) {
            StandInBackend.sendMessage(exchange, 400, "The comment is empty.");
            return;
        }
        post.comments.add(newComment(newId(), member, text.trim()));
        JsonObject out = success();
        out.addProperty("count", post.comments.size());
        StandInBackend.sendJson(exchange, 200, out);
    }

    private void deleteComment(HttpExchange exchange, String member, JsonObject body) throws IOException {
        String id = StandInBackend.string(body, "id");
        for (Post post : posts.values()) {
            for (JsonObject comment : post.comments) {
                if (!comment.get("_id").getAsString().equals(id)) continue;
                if (!post.community.equals(backend.communityOf(exchange))) break;
                if (!comment.get("user_id").getAsString().equals(member)) {
                    StandInBackend.sendMessage(exchange, 403, "You can only delete your own comment.");
                    return;
                }
                post.comments.remove(comment);
                StandInBackend.sendJson(exchange, 200, success());
                return;
            }
        }
        StandInBackend.sendMessage(exchange, 404, "comment not found");
    }

    private static JsonObject newComment(String id, String member, String text) {
        JsonObject comment = new JsonObject();
        comment.addProperty("_id", id);
        comment.addProperty("user_id", member);
        comment.addProperty("comment", text);
        return comment;
    }

    // ---- answers ----

    private JsonObject json(Post post, String member, boolean withComments) {
        boolean event = post.type.equals("event");
        JsonObject out = new JsonObject();
        out.addProperty("_id", post.id);
        out.addProperty("ref_id", post.id);
        out.addProperty("public_id", post.id);
        out.addProperty("type", post.type);
        out.addProperty("title", post.title);
        out.addProperty("description", post.description);
        out.add("author", person(post.author, "name"));
        JsonArray pictures = new JsonArray();
        for (String image : post.images) {
            pictures.add(StandInBackend.images(backend.hostAndPort() + "/post-images/" + image));
        }
        out.add("images", pictures);
        // On an event the like fields stand for the members going, as the app reads them.
        Set<String> likers = event ? post.going : post.likes;
        out.add("likes", people(likers, post.id));
        out.addProperty("liked", likers.contains(member));
        out.add("going", people(post.going, post.id));
        out.add("maybe", new JsonArray());
        if (event) out.addProperty("user_status", post.going.contains(member) ? "going" : "not");
        JsonArray reporters = new JsonArray();
        for (String reporter : post.reporters) reporters.add(person(reporter, "name"));
        out.add("reporters", reporters);
        out.addProperty("reported", post.reporters.contains(member));
        out.addProperty("comments_count", post.comments.size());
        if (withComments) out.add("comments", comments(post));
        if (post.cost != null) out.addProperty("cost", post.cost);
        if (post.startDate != null) out.addProperty("start_date", post.startDate);
        if (post.endDate != null) out.addProperty("end_date", post.endDate);
        if (post.location != null) out.addProperty("location", post.location);
        return out;
    }

    private JsonArray comments(Post post) {
        JsonArray out = new JsonArray();
        int index = 0;
        for (JsonObject comment : post.comments) {
            JsonObject c = person(comment.get("user_id").getAsString(), "name");
            c.addProperty("user_email", c.get("email").getAsString());
            c.remove("email");
            c.remove("mobile");
            c.addProperty("_id", comment.get("_id").getAsString());
            c.addProperty("comment", comment.get("comment").getAsString());
            c.addProperty("index", index++);
            c.add("images", picture(comment.get("user_id").getAsString()));
            out.add(c);
        }
        return out;
    }

    private JsonArray people(Set<String> members, String postId) {
        JsonArray out = new JsonArray();
        for (String id : members) {
            JsonObject p = person(id, "name");
            p.addProperty("_id", postId);
            p.addProperty("user_email", p.get("email").getAsString());
            p.remove("email");
            p.remove("mobile");
            out.add(p);
        }
        return out;
    }

    private JsonObject person(String memberId, String nameKey) {
        JsonObject user = backend.store.user(memberId);
        JsonObject out = new JsonObject();
        out.addProperty("user_id", memberId);
        out.addProperty(nameKey, user.get("firstname").getAsString() + " " + user.get("lastname").getAsString());
        out.addProperty("email", user.get("email").getAsString());
        JsonArray units = user.getAsJsonArray("units");
        out.addProperty("member_type", units.size() > 0 ? units.get(0).getAsJsonObject().get("member_type").getAsString() : "0");
        out.add("mobile", user.getAsJsonArray("mobile").deepCopy());
        return out;
    }

    private JsonObject picture(String memberId) {
        return StandInBackend.images(backend.hostAndPort() + "/images/" + memberId + ".png");
    }

    private static JsonObject success() {
        JsonObject out = new JsonObject();
        out.addProperty("message", "success");
        return out;
    }

    // ---- helpers ----

    /** The post with this id in the community of the request's token, or null. */
    private Post visible(HttpExchange exchange, String id) {
        Post post = id == null ? null : posts.get(id);
        return post != null && post.community.equals(backend.communityOf(exchange)) ? post : null;
    }

    /** A new id: the current Unix seconds, then a counter, 24 hex digits in all; always increasing. */
    private String newId() {
        long seconds = Math.max(System.currentTimeMillis() / 1000, lastSeconds);
        if (seconds != lastSeconds) counter = 0;
        lastSeconds = seconds;
        return String.format("%08x%016x", seconds, ++counter);
    }

    /** Splits a multipart/form-data body: text parts into [fields], file parts (with a filename) into [files]. */
    static void readMultipart(HttpExchange exchange, Map<String, String> fields, List<byte[]> files) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) throw new IllegalArgumentException("not multipart");
        String boundary = "--" + contentType.substring(at + "boundary=".length()).replace("\"", "").trim();
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        // ISO-8859-1 maps each byte to one char, so offsets in the text are offsets in the bytes.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf(boundary);
        while (start >= 0) {
            int partStart = start + boundary.length();
            if (text.startsWith("--", partStart)) break;
            int next = text.indexOf(boundary, partStart);
            if (next < 0) break;
            String part = text.substring(partStart + 2, next - 2);
            int split = part.indexOf("\r\n\r\n");
            String headers = part.substring(0, split);
            byte[] content = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (headers.contains("filename=")) files.add(content);
            else if (name.find()) fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            start = next;
        }
    }
}
