/*
 * Stand-in for the app's content API (https://api.news.example/v1/fr/...), its menu server
 * (https://store.app.example/api/json/...), its image service, Mediarithmics' user activity
 * upload (https://api.mediarithmics.com/v1/datamarts/.../user_activities), the Elnovel counter
 * (https://www.elnovel.com/api.php) and its account server
 * (AccountServer, at /graphql), which can't be had. It serves a
 * small made-up data set from the files in stubs/server/data on one loopback origin, which the
 * app reaches through the voici.server setting (tv.zenbetix.people.config.ServerSettings).
 */
package com.dev.voici.stub;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.Normalizer;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The HTTP stand-in server. Every answer is computed from the data set and the request: articles
 * and people are filtered, searched, sorted and paged as the query asks, and shaped like the app's
 * Moshi pojos (ApiResponse/DataResponse lists, ApiDetailResponse items). Tests start it on a free
 * port with {@link #start(int)}; the run command uses {@link #main(String[])}.
 */
public final class ContentServer {
    /** System property naming the data folder; without it, stubs/server/data is looked up from the working directory upwards. */
    public static final String DATA_PROPERTY = "voici.stub.data";

    private static final String API = "/v1/fr/";
    private static final String PUBLIC_SITE = "https://www.news.example";
    private static final int DEFAULT_LIMIT = 20;
    private static final int MAX_LIMIT = 100;

    /** The app's date format (DateTimeConverter): 2024-05-20T08:15:00+0200. */
    private static final DateTimeFormatter DATE_TIME = new DateTimeFormatterBuilder()
            .append(DateTimeFormatter.ISO_LOCAL_DATE)
            .appendLiteral('T')
            .append(DateTimeFormatter.ISO_LOCAL_TIME)
            .appendPattern("Z")
            .toFormatter();

    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    private final List<Map<String, Object>> articles;
    private final List<Map<String, Object>> people;
    private final Map<String, Object> categories;
    private final Map<String, Object> authors;
    private final Map<String, Object> menu;
    private final byte[] placeholder;
    /** The tracking keys that may sign an upload: key id to secret (data/tracking.json). */
    private final Map<String, Object> trackingKeys;
    /** The bodies of the accepted user activity uploads, in the order received. */
    private final List<String> trackedActivities = Collections.synchronizedList(new ArrayList<>());
    /** The events posted to the Elnovel counter (their "event" field, JSON), in the order received. */
    private final List<String> counterEvents = Collections.synchronizedList(new ArrayList<>());

    private ContentServer(int port, Path dataDir) throws IOException {
        Map<String, Object> articleFile = readJson(dataDir.resolve("articles.json"));
        articles = list(articleFile.get("articles"));
        categories = map(articleFile.get("categories"));
        authors = map(articleFile.get("authors"));
        people = list(readJson(dataDir.resolve("people.json")).get("people"));
        menu = readJson(dataDir.resolve("menu.json"));
        placeholder = Files.readAllBytes(dataDir.resolve("placeholder.png"));
        trackingKeys = map(readJson(dataDir.resolve("tracking.json")).get("keys"));

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "content-stub");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        // the account server's GraphQL endpoint (R.string.prisma_connect_url + "graphql")
        server.createContext("/graphql", new AccountServer()::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static ContentServer start(int port) throws IOException {
        return new ContentServer(port, dataDir());
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** The user activity uploads accepted so far (their JSON bodies), oldest first. */
    public List<String> trackedActivities() {
        synchronized (trackedActivities) {
            return new ArrayList<>(trackedActivities);
        }
    }

    /** The Elnovel counter's events received so far, oldest first. */
    public List<String> counterEvents() {
        synchronized (counterEvents) {
            return new ArrayList<>(counterEvents);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println(start(port).getBaseUrl());
    }

    private static Path dataDir() {
        String configured = System.getProperty(DATA_PROPERTY);
        if (configured != null && !configured.isEmpty()) {
            return Paths.get(configured);
        }
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path candidate = dir.resolve("stubs/server/data");
            if (Files.isDirectory(candidate)) {
                return candidate;
            }
        }
        throw new IllegalStateException("No stubs/server/data found; set -D" + DATA_PROPERTY);
    }

    // ---- request dispatch ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String trackingPath = exchange.getRequestURI().getPath();
            if (trackingPath.startsWith("/v1/datamarts/") && trackingPath.endsWith("/user_activities")) {
                receiveActivities(exchange, trackingPath);
                return;
            }
            if (trackingPath.equals("/api.php") && method.equals("POST")) {
                String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                List<String> event = parseQuery(form).get("event");
                if (event == null) {
                    throw new HttpError(400, "Événement manquant");
                }
                counterEvents.addAll(event);
                sendJson(exchange, 200, obj("status", "ok"));
                return;
            }
            if (!method.equals("GET") && !method.equals("HEAD")) {
                throw new HttpError(405, "Méthode non permise : " + method);
            }
            String path = exchange.getRequestURI().getPath();
            Map<String, List<String>> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (path.startsWith("/img/")) {
                // Every path under /img/ gets the same bytes, read once from placeholder.png, sent
                // as image/png whatever name, size, format or transformation the path asks for; in
                // this stub, unlike an image service, which returns the image the path names at
                // the size and format it requests.
                send(exchange, 200, "image/png", placeholder);
            } else if (path.startsWith("/api/json/") && path.endsWith(".json")) {
                sendJson(exchange, 200, menu);
            } else if (path.equals(API + "articles")) {
                sendJson(exchange, 200, listArticles(query));
            } else if (path.startsWith(API + "articles/")) {
                sendJson(exchange, 200, articleItem(path.substring((API + "articles/").length()), query));
            } else if (path.equals(API + "people")) {
                sendJson(exchange, 200, listPeople(query));
            } else if (path.startsWith(API + "people/")) {
                sendJson(exchange, 200, personItem(path.substring((API + "people/").length()), query));
            } else if (path.startsWith(API + "slideshows/")) {
                sendJson(exchange, 200, slideshow(path.substring((API + "slideshows/").length())));
            } else if (path.equals("/utils/get")) {
                sendJson(exchange, 200, recommendations(query));
            } else {
                throw new HttpError(404, "Ressource introuvable : " + path);
            }
        } catch (HttpError e) {
            sendJson(exchange, e.code, error(e.code, e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(exchange, 500, error(500, String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    /**
     * Mediarithmics' signed upload (POST): X-Mics-Key-Id must name a known key (else 401) and
     * X-Mics-Mac be the Base64 HMAC-SHA256, with that key's secret, of the path, key id, X-Mics-Ts
     * and body, one per line (else 403); the JSON body is then kept and answered 200.
     */
    private void receiveActivities(HttpExchange exchange, String path) throws IOException {
        if (!exchange.getRequestMethod().equals("POST")) {
            throw new HttpError(405, "Méthode non permise : " + exchange.getRequestMethod());
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Headers headers = exchange.getRequestHeaders();
        String keyId = headers.getFirst("X-Mics-Key-Id");
        String timestamp = headers.getFirst("X-Mics-Ts");
        String signature = headers.getFirst("X-Mics-Mac");
        Object secret = keyId == null ? null : trackingKeys.get(keyId);
        if (secret == null || timestamp == null || signature == null) {
            throw new HttpError(401, "Clé de signature inconnue : " + keyId);
        }
        String expected;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.toString().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String message = path + "\n" + keyId + "\n" + timestamp + "\n" + body;
            expected = Base64.getEncoder().encodeToString(mac.doFinal(message.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        if (!MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8), signature.getBytes(StandardCharsets.UTF_8))) {
            throw new HttpError(403, "Signature invalide");
        }
        try {
            Json.parse(body);
        } catch (RuntimeException e) {
            throw new HttpError(400, "JSON invalide");
        }
        trackedActivities.add(body);
        sendJson(exchange, 200, obj("status", "ok"));
    }

    /** The error body: {"error": {"code": 404, "message": "..."}}; the app only reads the status. */
    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        return obj("error", body);
    }

    // ---- articles ----

    private Map<String, Object> listArticles(Map<String, List<String>> q) {
        boolean detail = detailFields(q);
        List<Predicate<Map<String, Object>>> tests = new ArrayList<>();
        for (String filter : values(q, "filters[]")) {
            switch (filter) {
                case "has_image": tests.add(a -> a.get("image") != null); break;
                case "has_slideshow": tests.add(a -> a.get("slideshow") != null); break;
                case "has_video": tests.add(a -> !list(a.get("videos")).isEmpty()); break;
                case "was_headlined": tests.add(a -> a.get("headlinedPosition") != null); break;
                default: throw new HttpError(400, "Filtre inconnu : " + filter);
            }
        }
        Set<String> includedTags = new HashSet<>(values(q, "included_tags[]"));
        if (!includedTags.isEmpty()) {
            tests.add(a -> strings(a.get("tags")).stream().anyMatch(includedTags::contains));
        }
        Set<String> excludedTags = new HashSet<>(values(q, "excluded_tags[]"));
        if (!excludedTags.isEmpty()) {
            tests.add(a -> strings(a.get("tags")).stream().noneMatch(excludedTags::contains));
        }
        Set<String> excluded = new HashSet<>(values(q, "excluded[]"));
        if (!excluded.isEmpty()) {
            String by = findBy(q, "find_excluded_by");
            tests.add(a -> !excluded.contains(key(a, by)));
        }
        Set<String> firstPeople = new HashSet<>(values(q, "with_first_person[]"));
        if (!firstPeople.isEmpty()) {
            String by = findBy(q, "find_included_people_by");
            tests.add(a -> {
                List<String> ids = strings(a.get("people"));
                return !ids.isEmpty() && firstPeople.contains(key(person(ids.get(0)), by));
            });
        }
        List<String> keywords = values(q, "keywords");
        if (!keywords.isEmpty()) {
            tests.add(a -> matchesAny(keywords, a.get("title"), a.get("lead"), a.get("keywords")));
        }
        String until = first(q, "until");
        if (until != null) {
            Instant limit = parseUntil(until);
            tests.add(a -> published(a).isBefore(limit));
        }

        String sortBy = first(q, "sort_by") == null ? "publication_date" : first(q, "sort_by");
        Comparator<Map<String, Object>> order;
        boolean ascending;
        switch (sortBy) {
            case "publication_date":
                order = Comparator.comparing(ContentServer::published);
                ascending = false;
                break;
            case "modification_date":
                order = Comparator.comparing(a -> instant((String) a.get("modified")));
                ascending = false;
                break;
            case "headlined_position":
                order = Comparator.comparing(a -> a.get("headlinedPosition") == null
                        ? Long.MAX_VALUE : (Long) a.get("headlinedPosition"));
                ascending = true;
                break;
            default:
                throw new HttpError(400, "Tri inconnu : " + sortBy);
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> article : articles) {
            if (tests.stream().allMatch(t -> t.test(article))) {
                found.add(article);
            }
        }
        found.sort(sortOrder(q, ascending) ? order : order.reversed());
        return page(q, found, a -> detail ? articleDetail(a) : articleSummary(a));
    }

    private Map<String, Object> articleItem(String id, Map<String, List<String>> q) {
        String by = findBy(q, "find_by");
        for (Map<String, Object> article : articles) {
            if (sameKey(key(article, by), id)) {
                return obj("data", obj("item", articleDetail(article)));
            }
        }
        throw new HttpError(404, "Article introuvable : " + id);
    }

    private Map<String, Object> slideshow(String id) {
        for (Map<String, Object> article : articles) {
            Map<String, Object> show = map(article.get("slideshow"));
            if (!show.isEmpty() && slideshowId(article).equals(id)) {
                List<Object> images = new ArrayList<>();
                for (Object image : list(show.get("images"))) {
                    images.add(cover(map(image)));
                }
                Map<String, Object> medias = new LinkedHashMap<>();
                medias.put("videos", List.of());
                medias.put("images", images);
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("title", show.get("title"));
                out.put("resource", slideshowResource(article));
                out.put("medias", medias);
                return out;
            }
        }
        throw new HttpError(404, "Diaporama introuvable : " + id);
    }

    /** The Article pojo's fields (fields=extended_list). */
    private Map<String, Object> articleSummary(Map<String, Object> a) {
        Map<String, Object> out = articleCommon(a);
        if (a.get("slideshow") != null) {
            out.put("slideshow", obj("resource", slideshowResource(a)));
        }
        if (a.get("image") != null) {
            out.put("coverImage", cover(map(a.get("image"))));
        }
        return out;
    }

    /** The ArticleDetail pojo's fields (fields=detail or full, and single items). */
    private Map<String, Object> articleDetail(Map<String, Object> a) {
        Map<String, Object> out = articleCommon(a);
        if (a.get("image") != null) {
            out.put("headlineImage", cover(map(a.get("image"))));
        }
        out.put("body", a.get("body"));
        out.put("lead", a.get("lead"));
        List<Object> related = new ArrayList<>();
        for (String id : strings(a.get("people"))) {
            related.add(personSummary(person(id)));
        }
        if (!related.isEmpty()) {
            out.put("firstRelatedPerson", related.get(0));
        }
        out.put("relatedPeople", related);
        if (a.get("slideshow") != null) {
            out.put("slideshow", obj("resource", slideshowResource(a)));
        }
        List<Object> authorList = new ArrayList<>();
        for (String id : strings(a.get("authors"))) {
            Map<String, Object> author = map(authors.get(id));
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("fullname", author.get("fullname"));
            if (author.get("image") != null) {
                entry.put("avatar", cover(map(author.get("image"))));
            }
            entry.put("resource", resource(id, null, null, "/auteurs/" + id, null));
            authorList.add(entry);
        }
        out.put("authors", authorList);
        out.put("keywords", a.get("keywords"));
        return out;
    }

    private Map<String, Object> articleCommon(Map<String, Object> a) {
        String id = (String) a.get("id");
        String category = (String) a.get("category");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("title", a.get("title"));
        out.put("titleSeo", a.get("titleSeo"));
        out.put("resource", resource(id, (String) a.get("published"), (String) a.get("modified"),
                (String) a.get("path"), baseUrl + API + "articles/" + id));
        out.put("contentTypes", a.get("contentTypes"));
        out.put("subhead", a.get("subhead"));
        Map<String, Object> cat = new LinkedHashMap<>();
        cat.put("title", categories.get(category));
        cat.put("resource", resource(category, null, null, "/" + category, null));
        out.put("category", cat);
        List<Object> videos = new ArrayList<>();
        for (Object v : list(a.get("videos"))) {
            Map<String, Object> video = map(v);
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("title", video.get("title"));
            entry.put("picture", cover(map(video.get("image"))));
            entry.put("duration", video.get("duration"));
            entry.put("providerId", video.get("providerId"));
            entry.put("provider", video.get("provider"));
            String embedUrl = embedUrl((String) video.get("provider"), (String) video.get("providerId"));
            entry.put("embedUrl", embedUrl);
            entry.put("embed", "<iframe src=\"" + embedUrl + "\" allowfullscreen></iframe>");
            videos.add(entry);
        }
        Map<String, Object> medias = new LinkedHashMap<>();
        medias.put("videos", videos);
        medias.put("images", a.get("image") == null ? List.of() : List.of(cover(map(a.get("image")))));
        out.put("medias", medias);
        return out;
    }

    /**
     * The provider's embed page of a video, which the video's HTML embed ("embed") frames: a
     * Dailymotion video's, or else the Brightcove web player's (player lVLkcMMs3).
     */
    private static String embedUrl(String provider, String providerId) {
        if ("dailymotion".equalsIgnoreCase(provider)) {
            return "https://www.dailymotion.com/embed/video/" + providerId;
        }
        return "https://players.brightcove.net/lVLkcMMs3_default/index.html?videoId=" + providerId;
    }

    private static String slideshowId(Map<String, Object> article) {
        return "sl-" + article.get("id");
    }

    /** Both url and href give the stand-in's slideshow address, whichever the app fetches. */
    private Map<String, Object> slideshowResource(Map<String, Object> article) {
        String href = baseUrl + API + "slideshows/" + slideshowId(article);
        Map<String, Object> res = resource(slideshowId(article), (String) article.get("published"),
                (String) article.get("modified"), (String) article.get("path"), href);
        res.put("url", href);
        return res;
    }

    private static Instant published(Map<String, Object> article) {
        return instant((String) article.get("published"));
    }

    // ---- Outbrain recommendations ----

    /**
     * Outbrain's recommendations request (odb.outbrain.com/utils/get?url=&widgetJSId=), answered
     * in its response shape with the data set's latest articles other than the page's own.
     */
    private Map<String, Object> recommendations(Map<String, List<String>> q) {
        String pageUrl = first(q, "url");
        List<Object> docs = new ArrayList<>();
        articles.stream()
                .filter(a -> !(PUBLIC_SITE + a.get("path")).equals(pageUrl))
                .sorted(Comparator.comparing(ContentServer::published).reversed())
                .limit(4)
                .forEach(a -> {
                    Map<String, Object> doc = new LinkedHashMap<>();
                    doc.put("content", a.get("title"));
                    doc.put("url", PUBLIC_SITE + a.get("path"));
                    doc.put("source_display_name", "Voici");
                    Map<String, Object> image = map(a.get("image"));
                    if (!image.isEmpty()) {
                        Map<String, Object> thumbnail = new LinkedHashMap<>();
                        thumbnail.put("url", baseUrl + "/img/original/" + image.get("name"));
                        thumbnail.put("width", image.get("w"));
                        thumbnail.put("height", image.get("h"));
                        doc.put("thumbnail", thumbnail);
                    }
                    docs.add(doc);
                });
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("request", obj("widgetJsId", first(q, "widgetJSId")));
        response.put("documents", obj("doc", docs));
        return obj("response", response);
    }

    // ---- people ----

    private Map<String, Object> listPeople(Map<String, List<String>> q) {
        boolean detail = detailFields(q);
        List<Predicate<Map<String, Object>>> tests = new ArrayList<>();
        Set<String> included = new HashSet<>(values(q, "included[]"));
        if (!included.isEmpty()) {
            String by = findBy(q, "find_included_people_by");
            tests.add(p -> included.contains(key(p, by)));
        }
        Set<String> excluded = new HashSet<>(values(q, "excluded[]"));
        if (!excluded.isEmpty()) {
            String by = findBy(q, "find_excluded_by");
            tests.add(p -> !excluded.contains(key(p, by)));
        }
        List<String> keywords = values(q, "keywords");
        if (!keywords.isEmpty()) {
            tests.add(p -> matchesAny(keywords, fullname(p), p.get("jobs")));
        }
        String sortBy = first(q, "sort_by") == null ? "popularity" : first(q, "sort_by");
        Comparator<Map<String, Object>> order;
        boolean ascending;
        switch (sortBy) {
            case "popularity":
                order = Comparator.comparing(p -> (Long) p.get("popularity"));
                ascending = false;
                break;
            case "name":
                order = Comparator.comparing(p -> fold((String) p.get("lastname")));
                ascending = true;
                break;
            default:
                throw new HttpError(400, "Tri inconnu : " + sortBy);
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> p : people) {
            if (tests.stream().allMatch(t -> t.test(p))) {
                found.add(p);
            }
        }
        found.sort(sortOrder(q, ascending) ? order : order.reversed());
        return page(q, found, p -> detail ? personDetail(p) : personSummary(p));
    }

    private Map<String, Object> personItem(String id, Map<String, List<String>> q) {
        String by = findBy(q, "find_by");
        for (Map<String, Object> p : people) {
            if (sameKey(key(p, by), id)) {
                return obj("data", obj("item", personDetail(p)));
            }
        }
        throw new HttpError(404, "Personnalité introuvable : " + id);
    }

    private Map<String, Object> person(String id) {
        for (Map<String, Object> p : people) {
            if (p.get("id").equals(id)) {
                return p;
            }
        }
        throw new IllegalStateException("Data set: unknown person " + id);
    }

    /** The People pojo's fields. */
    private Map<String, Object> personSummary(Map<String, Object> p) {
        String id = (String) p.get("id");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("jobs", p.get("jobs"));
        Map<String, Object> resource = resource(id, (String) p.get("published"), (String) p.get("modified"),
                (String) p.get("path"), baseUrl + API + "people/" + id);
        // a star is followed as an account bookmark: its content id and the follow type (id 2)
        resource.put("actions", obj("bookmark", Map.of("contentId", id, "types", List.of(Map.of("id", 2, "name", "follow:people")))));
        out.put("resource", resource);
        out.put("firstname", p.get("firstname"));
        out.put("lastname", p.get("lastname"));
        out.put("fullname", fullname(p));
        out.put("picture", cover(map(p.get("image"))));
        return out;
    }

    /** The PeopleDetail pojo's fields: People plus country, dates, relations and biography. */
    private Map<String, Object> personDetail(Map<String, Object> p) {
        Map<String, Object> out = personSummary(p);
        out.put("country", p.get("country"));
        out.put("borned", p.get("borned"));
        if (p.get("died") != null) {
            out.put("died", p.get("died"));
        }
        List<Object> relations = new ArrayList<>();
        for (String id : strings(p.get("relations"))) {
            relations.add(obj("person", personSummary(person(id))));
        }
        out.put("relations", relations);
        out.put("biography", p.get("biography"));
        return out;
    }

    private static String fullname(Map<String, Object> p) {
        return p.get("firstname") + " " + p.get("lastname");
    }

    // ---- shared shapes ----

    /** The Resource pojo; null values are left out. */
    private static Map<String, Object> resource(String id, String published, String modified, String path,
            String href) {
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("id", id);
        putIfSet(res, "published", published);
        putIfSet(res, "modified", modified);
        if (path != null) {
            res.put("url", PUBLIC_SITE + path);
        }
        putIfSet(res, "href", href);
        putIfSet(res, "path", path);
        return res;
    }

    /** The Cover pojo for a data-set image: original URL and size template both on this server. */
    private Map<String, Object> cover(Map<String, Object> image) {
        if (image.isEmpty()) {
            return null;
        }
        String name = (String) image.get("name");
        String title = name.replaceFirst("\\.[^.]*$", "");
        Map<String, Object> original = new LinkedHashMap<>();
        original.put("height", image.get("h"));
        original.put("width", image.get("w"));
        original.put("url", baseUrl + "/img/original/" + name);
        original.put("title", title);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("title", title);
        out.put("original", original);
        out.put("urlTemplate", baseUrl + "/img/{transformation}/{width}/{height}/{parameters}/{title}.{format}");
        putIfSet(out, "caption", (String) image.get("caption"));
        out.put("copyright", image.get("copyright"));
        return out;
    }

    /** The ApiResponse/DataResponse envelope around one offset/limit page of the found items. */
    private static Map<String, Object> page(Map<String, List<String>> q, List<Map<String, Object>> found,
            Function<Map<String, Object>, Object> shape) {
        int offset = intParam(q, "offset", 0);
        int limit = Math.min(intParam(q, "limit", DEFAULT_LIMIT), MAX_LIMIT);
        if (offset < 0 || limit < 1) {
            throw new HttpError(400, "offset ou limit invalide");
        }
        List<Object> items = new ArrayList<>();
        for (int i = offset; i < found.size() && i < offset + limit; i++) {
            items.add(shape.apply(found.get(i)));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("currentItemCount", items.size());
        data.put("totalItems", found.size());
        data.put("itemsPerPage", limit);
        data.put("startIndex", offset);
        data.put("items", items);
        return obj("data", data);
    }

    // ---- query helpers ----

    private static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            query.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
        return query;
    }

    private static String decode(String s) {
        // A raw '+' stays a '+' (as in a date's offset); spaces arrive as %20.
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /** All values of a parameter, repeated keys and comma-joined blobs alike, blanks dropped. */
    private static List<String> values(Map<String, List<String>> q, String name) {
        List<String> out = new ArrayList<>();
        for (String value : q.getOrDefault(name, List.of())) {
            for (String part : value.split(",")) {
                if (!part.isBlank()) {
                    out.add(part.trim());
                }
            }
        }
        return out;
    }

    private static String first(Map<String, List<String>> q, String name) {
        List<String> all = q.get(name);
        return all == null || all.isEmpty() || all.get(0).isBlank() ? null : all.get(0).trim();
    }

    private static int intParam(Map<String, List<String>> q, String name, int fallback) {
        String value = first(q, name);
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new HttpError(400, name + " invalide : " + value);
        }
    }

    private static boolean detailFields(Map<String, List<String>> q) {
        String fields = first(q, "fields");
        if (fields == null || fields.equals("extended_list")) {
            return false;
        }
        if (fields.equals("detail") || fields.equals("full")) {
            return true;
        }
        throw new HttpError(400, "fields inconnu : " + fields);
    }

    private static boolean sortOrder(Map<String, List<String>> q, boolean fallbackAscending) {
        String order = first(q, "sort_order");
        if (order == null) {
            return fallbackAscending;
        }
        if (order.equals("asc") || order.equals("desc")) {
            return order.equals("asc");
        }
        throw new HttpError(400, "sort_order inconnu : " + order);
    }

    /** The kind of identifier a find_by-style parameter names: id (default) or path. */
    private static String findBy(Map<String, List<String>> q, String name) {
        String by = first(q, name);
        if (by == null || by.equals("id") || by.equals("path")) {
            return by == null ? "id" : by;
        }
        throw new HttpError(400, name + " inconnu : " + by);
    }

    private static String key(Map<String, Object> entity, String by) {
        return (String) entity.get(by);
    }

    /** Ids compare as they are; paths compare without their leading slashes. */
    private static boolean sameKey(String stored, String asked) {
        return stored != null && stored.replaceFirst("^/+", "").equals(asked.replaceFirst("^/+", ""));
    }

    /**
     * True when some comma-separated term has each of its words starting a word of the given texts,
     * accents and case aside ("mor" finds "Morel", not "humoriste").
     */
    private static boolean matchesAny(List<String> terms, Object... texts) {
        StringBuilder haystack = new StringBuilder();
        for (Object text : texts) {
            if (text instanceof List) {
                for (Object item : (List<?>) text) {
                    haystack.append(' ').append(item);
                }
            } else if (text != null) {
                haystack.append(' ').append(text);
            }
        }
        String folded = " " + fold(haystack.toString());
        for (String term : terms) {
            String[] words = fold(term).trim().split("\\s+");
            boolean all = words.length > 0 && !words[0].isEmpty();
            for (String word : words) {
                all &= folded.contains(" " + word);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private static String fold(String s) {
        String plain = Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return plain.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", " ");
    }

    private static Instant instant(String dateTime) {
        return OffsetDateTime.parse(dateTime, DATE_TIME).toInstant();
    }

    /** until accepts the app's date format, ISO-8601 with an offset, a plain date or epoch seconds/millis. */
    private static Instant parseUntil(String value) {
        try {
            if (value.matches("\\d+")) {
                long n = Long.parseLong(value);
                return n > 100_000_000_000L ? Instant.ofEpochMilli(n) : Instant.ofEpochSecond(n);
            }
            if (value.length() == 10) {
                return LocalDate.parse(value).atStartOfDay().toInstant(ZoneOffset.UTC);
            }
            try {
                return instant(value);
            } catch (DateTimeParseException e) {
                return OffsetDateTime.parse(value).toInstant();
            }
        } catch (RuntimeException e) {
            throw new HttpError(400, "until invalide : " + value);
        }
    }

    // ---- JSON helpers ----

    private static Map<String, Object> readJson(Path file) throws IOException {
        return map(Json.parse(Files.readString(file, StandardCharsets.UTF_8)));
    }

    private static Map<String, Object> obj(String name, Object value) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put(name, value);
        return out;
    }

    private static void putIfSet(Map<String, Object> target, String name, String value) {
        if (value != null) {
            target.put(name, value);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object value) {
        return value == null ? Map.of() : (Map<String, Object>) value;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object value) {
        return value == null ? List.of() : (List<Map<String, Object>>) value;
    }

    @SuppressWarnings("unchecked")
    private static List<String> strings(Object value) {
        return value == null ? List.of() : (List<String>) value;
    }

    private static void sendJson(HttpExchange exchange, int code, Object body) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", Json.write(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** A request the server answers with an error status and the JSON error body. */
    private static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
