// Stand-in for Google's servers behind the app's Drive backup: a small Drive v3 REST server
// (https://www.googleapis.com/drive/v3/...) plus the OAuth userinfo endpoint, on 127.0.0.1.
// Files live in a folder: <id>.json holds a file's metadata, <id>.bin its content. It answers what
// com.google.api.services.drive.Drive sends: files.list (q, spaces, fields, pageSize, pageToken),
// files.create (metadata only, multipart, resumable), files.update (POST + X-HTTP-Method-Override:
// PATCH), files.get (metadata; alt=media with or without Range, on /drive/v3 and /download/drive/v3)
// and files.delete. Request bodies may come gzipped. Every request must carry "Bearer <token>".
// q understands terms joined by "and": name/mimeType =, != or contains 'x', trashed = true|false,
// 'x' in parents.
package drivestub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public final class DriveServer {
    private static final String FILES = "/drive/v3/files";
    private static final String FILE_FIELDS = "kind,id,name,mimeType";
    private static final String LIST_FIELDS = "kind,incompleteSearch,nextPageToken,files(" + FILE_FIELDS + ")";
    /**
     * Only name, mimeType and trashed comparisons and 'x' in parents, joined by "and", are
     * understood; Drive's q also takes "or", "not", parentheses and other fields such as
     * modifiedTime, which this stub refuses with 400 Invalid Value.
     */
    private static final Pattern TERM = Pattern.compile(
            "\\s*(?:(name|mimeType|trashed)\\s*(=|!=|contains)\\s*('(?:[^'\\\\]|\\\\.)*'|true|false)"
                    + "|('(?:[^'\\\\]|\\\\.)*')\\s+in\\s+parents)\\s*(and\\b|$)");

    private final File folder;
    private final String email;
    private final String token;
    private final Gson gson = new Gson();
    /** Resumable upload sessions by upload_id. The server runs its handler on one thread. */
    private final Map<String, Upload> uploads = new HashMap<>();
    private HttpServer server;

    private static final class Upload {
        String fileId;          // null: the upload creates a file
        JsonObject meta;
        String contentType;
        Map<String, String> query;
        byte[] data = new byte[0];
    }

    /** Serves the files in folder to the account email, which must send token. */
    public DriveServer(File folder, String email, String token) {
        this.folder = folder;
        this.email = email;
        this.token = token;
    }

    public void start() throws IOException {
        folder.mkdirs();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Root URL for Drive.Builder.setRootUrl; the userinfo endpoint is its "oauth2/v3/userinfo". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            String method = ex.getRequestMethod();
            String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            if (override != null && method.equals("POST")) {
                method = override;
            }
            // Only the one token given to the constructor passes, compared as a plain string, so a
            // refreshed or different valid token for the same account gets 401 here, where
            // Google's servers would accept it.
            if (!("Bearer " + token).equals(ex.getRequestHeaders().getFirst("Authorization"))) {
                error(ex, 401, "authError", "Invalid Credentials");
                return;
            }
            // Only email and email_verified are returned, while Google's userinfo endpoint also
            // returns the account's sub and, depending on the scopes granted, profile fields.
            if (path.equals("/oauth2/v3/userinfo") && method.equals("GET")) {
                JsonObject info = new JsonObject();
                info.addProperty("email", email);
                info.addProperty("email_verified", true);
                send(ex, 200, info);
                return;
            }
            boolean upload = path.startsWith("/upload/");
            String rest = path.replaceFirst("^/(upload|download)/", "/");
            String id = rest.startsWith(FILES + "/") ? rest.substring(FILES.length() + 1) : null;
            if (!rest.equals(FILES) && (id == null || id.isEmpty() || id.contains("/"))) {
                error(ex, 404, "notFound", "Not Found");
            } else if (upload && method.equals("PUT") && query.containsKey("upload_id")) {
                putChunk(ex, uploads.get(query.get("upload_id")));
            } else if (id == null && method.equals("GET")) {
                list(ex, query);
            } else if (method.equals("POST") && id == null || method.equals("PATCH") && id != null) {
                if (id != null && readMeta(id) == null) {
                    notFound(ex, id);
                } else {
                    write(ex, query, id, upload, path);
                }
            } else if (id != null && readMeta(id) == null) {
                notFound(ex, id);
            } else if (method.equals("GET") && "media".equals(query.get("alt"))) {
                media(ex, id);
            } else if (method.equals("GET")) {
                send(ex, 200, filter(readMeta(id), query.getOrDefault("fields", FILE_FIELDS)));
            } else if (method.equals("DELETE")) {
                new File(folder, id + ".json").delete();
                new File(folder, id + ".bin").delete();
                ex.sendResponseHeaders(204, -1);
            } else {
                error(ex, 405, "methodNotAllowed", "Method not allowed");
            }
        } catch (RuntimeException e) {
            error(ex, 400, "badRequest", String.valueOf(e.getMessage()));
        } finally {
            ex.close();
        }
    }

    /** files.create (id null) and files.update: metadata only, multipart, media, or a resumable start. */
    private void write(HttpExchange ex, Map<String, String> query, String id, boolean upload, String path) throws IOException {
        byte[] body = readBody(ex);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String uploadType = upload ? query.getOrDefault("uploadType", "media") : "none";
        JsonObject meta = new JsonObject();
        byte[] content = null;
        String contentType = null;
        if (uploadType.equals("multipart")) {
            String boundary = type.replaceFirst("(?s).*boundary=\"?([^\";]+)\"?.*", "$1");
            List<String[]> parts = multipart(body, boundary);
            meta = JsonParser.parseString(new String(parts.get(0)[1].getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)).getAsJsonObject();
            content = parts.get(1)[1].getBytes(StandardCharsets.ISO_8859_1);
            contentType = parts.get(1)[0].replaceFirst("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1");
        } else if (uploadType.equals("media")) {
            content = body;
            contentType = type;
        } else if (body.length > 0) {
            meta = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        if (uploadType.equals("resumable")) {
            Upload u = new Upload();
            u.fileId = id;
            u.meta = meta;
            u.contentType = ex.getRequestHeaders().getFirst("X-Upload-Content-Type");
            u.query = query;
            String sessionId = UUID.randomUUID().toString().replace("-", "");
            uploads.put(sessionId, u);
            String raw = ex.getRequestURI().getRawQuery();
            ex.getResponseHeaders().set("Location", getBaseUrl() + path.substring(1) + "?"
                    + (raw == null ? "" : raw + "&") + "upload_id=" + sessionId);
            ex.sendResponseHeaders(200, -1);
            return;
        }
        send(ex, 200, filter(store(id, meta, content, contentType), query.getOrDefault("fields", FILE_FIELDS)));
    }

    /** One PUT of a resumable upload: "Content-Range: bytes a-b/total" (total or b may be "*"). */
    private void putChunk(HttpExchange ex, Upload u) throws IOException {
        if (u == null) {
            error(ex, 404, "notFound", "No such upload session");
            return;
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        Matcher m = Pattern.compile("bytes (\\*|(\\d+)-\\d+)/(\\*|\\d+)")
                .matcher(String.valueOf(ex.getRequestHeaders().getFirst("Content-Range")));
        long total = -1;
        if (m.find()) {
            int from = m.group(2) == null ? u.data.length : Integer.parseInt(m.group(2));
            if (from > u.data.length) {
                error(ex, 400, "badContentRange", "Chunk starts past the received bytes");
                return;
            }
            byte[] data = Arrays.copyOf(u.data, from + body.length);
            System.arraycopy(body, 0, data, from, body.length);
            u.data = data;
            total = m.group(3).equals("*") ? -1 : Long.parseLong(m.group(3));
        } else {
            u.data = body;
            total = body.length;
        }
        if (total != u.data.length) {
            if (u.data.length > 0) {
                ex.getResponseHeaders().set("Range", "bytes=0-" + (u.data.length - 1));
            }
            ex.sendResponseHeaders(308, -1);
            return;
        }
        uploads.values().remove(u);
        send(ex, 200, filter(store(u.fileId, u.meta, u.data, u.contentType), u.query.getOrDefault("fields", FILE_FIELDS)));
    }

    /** Creates (id null) or updates a file's metadata and, when content is given, its content. */
    private JsonObject store(String id, JsonObject patch, byte[] content, String contentType) throws IOException {
        String now = Instant.now().truncatedTo(ChronoUnit.MILLIS).toString();
        JsonObject meta = id == null ? new JsonObject() : readMeta(id);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            meta.addProperty("kind", "drive#file");
            meta.addProperty("id", id);
            meta.addProperty("name", "Untitled");
            meta.addProperty("mimeType", contentType != null ? contentType : "application/octet-stream");
            JsonArray parents = new JsonArray();
            parents.add("root");
            meta.add("parents", patch.has("parents") ? patch.get("parents") : parents);
            meta.addProperty("trashed", false);
            meta.addProperty("createdTime", now);
        }
        for (Map.Entry<String, JsonElement> e : patch.entrySet()) {
            // A parents key in an update body is skipped, and the addParents and removeParents
            // parameters that Drive uses to move a file are never read, so a file keeps the
            // parents it was created with.
            if (!Arrays.asList("kind", "id", "parents", "spaces", "size", "createdTime").contains(e.getKey())) {
                meta.add(e.getKey(), e.getValue());
            }
        }
        JsonArray spaces = new JsonArray();
        spaces.add(meta.getAsJsonArray("parents").contains(new JsonPrimitive("appDataFolder")) ? "appDataFolder" : "drive");
        meta.add("spaces", spaces);
        if (content != null) {
            Files.write(new File(folder, id + ".bin").toPath(), content);
            meta.addProperty("size", String.valueOf(content.length));
        }
        // modifiedTime is always reset to now, even when the request body sets it, whereas Drive
        // keeps a modifiedTime that the client writes.
        meta.addProperty("modifiedTime", now);
        Files.write(new File(folder, id + ".json").toPath(), gson.toJson(meta).getBytes(StandardCharsets.UTF_8));
        return meta;
    }

    private void list(HttpExchange ex, Map<String, String> query) throws IOException {
        List<String> spaces = Arrays.asList(query.getOrDefault("spaces", "drive").split("\\s*,\\s*"));
        List<JsonObject> found = new ArrayList<>();
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".json"));
        for (File f : files == null ? new File[0] : files) {
            JsonObject meta = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            if (spaces.contains(meta.getAsJsonArray("spaces").get(0).getAsString()) && matches(meta, query.getOrDefault("q", ""))) {
                found.add(meta);
            }
        }
        found.sort((a, b) -> (a.get("createdTime").getAsString() + a.get("id").getAsString())
                .compareTo(b.get("createdTime").getAsString() + b.get("id").getAsString()));
        // The page token is the decimal offset into the sorted matches, so pageSize 100 over 250
        // files gives tokens "100" and "200". Drive's tokens are opaque, and one of them would
        // fail parseInt here and come back as 400.
        int from = Integer.parseInt(query.getOrDefault("pageToken", "0"));
        int to = Math.min(found.size(), from + Math.min(1000, Integer.parseInt(query.getOrDefault("pageSize", "100"))));
        JsonObject result = new JsonObject();
        result.addProperty("kind", "drive#fileList");
        result.addProperty("incompleteSearch", false);
        if (to < found.size()) {
            result.addProperty("nextPageToken", String.valueOf(to));
        }
        JsonArray page = new JsonArray();
        found.subList(from, to).forEach(page::add);
        result.add("files", page);
        send(ex, 200, filter(result, query.getOrDefault("fields", LIST_FIELDS)));
    }

    /** The q filter: terms joined by "and"; anything else is refused as Drive does. */
    private static boolean matches(JsonObject meta, String q) {
        Matcher m = TERM.matcher(q);
        boolean all = true;
        int at = 0;
        while (at < q.trim().length()) {
            if (!m.region(at, q.length()).lookingAt()) {
                throw new IllegalArgumentException("Invalid Value: q");
            }
            if (m.group(4) != null) {
                all &= meta.getAsJsonArray("parents").contains(new JsonPrimitive(unquote(m.group(4))));
            } else if (m.group(1).equals("trashed")) {
                all &= meta.get("trashed").getAsBoolean() == Boolean.parseBoolean(m.group(3)) == m.group(2).equals("=");
            } else {
                String have = meta.get(m.group(1)).getAsString();
                String want = unquote(m.group(3));
                // Here contains is a plain substring test, so name contains 'World' finds
                // HelloWorld. Drive matches name contains only as a prefix and would miss that
                // file.
                all &= m.group(2).equals("contains") ? have.contains(want) : have.equals(want) == m.group(2).equals("=");
            }
            at = m.end();
        }
        return all;
    }

    private static String unquote(String quoted) {
        return quoted.substring(1, quoted.length() - 1).replaceAll("\\\\(.)", "$1");
    }

    /** alt=media, the whole content or the "Range: bytes=a-b" part of it (206). */
    private void media(HttpExchange ex, String id) throws IOException {
        File f = new File(folder, id + ".bin");
        if (!f.exists()) {
            error(ex, 403, "fileNotDownloadable", "Only files with binary content can be downloaded.");
            return;
        }
        byte[] data = Files.readAllBytes(f.toPath());
        ex.getResponseHeaders().set("Content-Type", readMeta(id).get("mimeType").getAsString());
        Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        if (m.find() && data.length > 0) {
            int from = Integer.parseInt(m.group(1));
            int to = m.group(2).isEmpty() ? data.length - 1 : (int) Math.min(data.length - 1, Long.parseLong(m.group(2)));
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
            data = Arrays.copyOfRange(data, from, to + 1);
            ex.sendResponseHeaders(206, data.length);
        } else {
            ex.sendResponseHeaders(200, data.length == 0 ? -1 : data.length);
        }
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /** Keeps the parts of a response that a "fields" selector such as "files(id, name),nextPageToken" names. */
    private static JsonElement filter(JsonElement value, String fields) {
        if (!value.isJsonObject() && !value.isJsonArray() || fields.trim().equals("*")) {
            return value;
        }
        if (value.isJsonArray()) {
            JsonArray out = new JsonArray();
            value.getAsJsonArray().forEach(e -> out.add(filter(e, fields)));
            return out;
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, String> f : selectors(fields).entrySet()) {
            JsonElement v = value.getAsJsonObject().get(f.getKey());
            if (v != null) {
                out.add(f.getKey(), f.getValue() == null ? v : filter(v, f.getValue()));
            }
        }
        return out;
    }

    /** "a, b(c,d)" -> {a: null, b: "c,d"}. */
    private static Map<String, String> selectors(String fields) {
        Map<String, String> out = new LinkedHashMap<>();
        int depth = 0, start = 0;
        for (int i = 0; i <= fields.length(); i++) {
            char c = i < fields.length() ? fields.charAt(i) : ',';
            depth += c == '(' ? 1 : c == ')' ? -1 : 0;
            if (c == ',' && depth == 0) {
                String item = fields.substring(start, i).trim();
                int open = item.indexOf('(');
                if (open > 0) {
                    out.put(item.substring(0, open).trim(), item.substring(open + 1, item.lastIndexOf(')')));
                } else if (!item.isEmpty()) {
                    out.put(item, null);
                }
                start = i + 1;
            }
        }
        return out;
    }

    /** multipart/related parts as {headers, content}, both as ISO-8859-1 strings of the raw bytes. */
    private static List<String[]> multipart(byte[] body, String boundary) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        List<String[]> parts = new ArrayList<>();
        int pos = s.indexOf(delimiter);
        while (pos >= 0 && !s.startsWith("--", pos + delimiter.length())) {
            int start = s.indexOf("\r\n", pos) + 2;
            int next = s.indexOf("\r\n" + delimiter, start);
            int head = s.indexOf("\r\n\r\n", start);
            parts.add(new String[]{s.substring(start, head), s.substring(head + 4, next)});
            pos = next + 2;
        }
        return parts;
    }

    private JsonObject readMeta(String id) throws IOException {
        File f = new File(folder, id + ".json");
        return f.exists() ? JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject() : null;
    }

    private static byte[] readBody(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        return in.readAllBytes();
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // '+' is a plus here: the client sends spaces as %20
            out.put(URLDecoder.decode(key.replace("+", "%2B"), StandardCharsets.UTF_8),
                    URLDecoder.decode(value.replace("+", "%2B"), StandardCharsets.UTF_8));
        }
        return out;
    }

    private void notFound(HttpExchange ex, String id) throws IOException {
        error(ex, 404, "notFound", "File not found: " + id + ".");
    }

    private void error(HttpExchange ex, int code, String reason, String message) throws IOException {
        JsonObject detail = new JsonObject();
        detail.addProperty("domain", "global");
        detail.addProperty("reason", reason);
        detail.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(detail);
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        error.add("errors", errors);
        JsonObject body = new JsonObject();
        body.add("error", error);
        send(ex, code, body);
    }

    private void send(HttpExchange ex, int code, JsonElement json) throws IOException {
        byte[] bytes = gson.toJson(json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
