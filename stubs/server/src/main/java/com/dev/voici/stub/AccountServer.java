/*
 * Stand-in for the account server of the TorviTo account SDK (the GraphQL endpoint at
 * R.string.prisma_connect_url, POST "graphql", called through unnamed.GraphQLApi), which can't be
 * had. ContentServer serves it on its loopback origin, which the app reaches through the
 * voici.server setting (tv.zenbetix.people.config.ServerSettings).
 */
package com.dev.voici.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The account GraphQL stand-in. It keeps the accounts in memory and answers the operations that
 * the app sends, chosen by the request's operationName and read from its variables (the query text
 * is not parsed): sign-up and email sign-in, email check, password reset mail and the
 * sign-in or password change through its link, profile and its edits, password change,
 * legal texts, alive, logout (of the sign-in whose token it sends), account deletion, token refresh, newsletters and their subscriptions, bookmarks. The
 * tokens are JWTs (HS256, signed with a key made at start) whose payload holds the user id, email
 * and expiry, so that the app's jwtdecode reads them. A wrong password is refused. Sign-ins through
 * Google, Facebook or another outside service can't be checked here and are refused; loginSocial
 * takes only the action token of a password change, with which the app signs in again.
 * Answers follow the GraphQL shape that the app's pojos read: {"data": {"response": ...}} or
 * {"errors": [{"message", "errorType", "path"}]}, with HTTP 200; an unknown or revoked token gives
 * the error type "401" that the app reads as an ended session.
 */
final class AccountServer {
    /** Life of an access token (jwt) and of a refresh token (jwtRefresh), in seconds. */
    private static final long ACCESS_LIFETIME = 3600;
    private static final long REFRESH_LIFETIME = 30L * 24 * 3600;

    /** The newsletters offered: id (name), label, brand, description. */
    private static final String[][] NEWSLETTERS = {
            {"voici_quotidienne", "La quotidienne", "Voici", "Toute l'actualité des stars chaque matin."},
            {"voici_exclus", "Les exclus", "Voici", "Nos révélations et exclusivités."},
            {"voici_tele", "Télé", "Voici", "Les programmes et coulisses de la télé."},
    };

    /** Action tokens given by a password change, each good for one sign-in (loginSocial). */
    private final Map<String, Account> actionTokens = new ConcurrentHashMap<>();
    /** Accounts by lower-case email. */
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** Live tokens (access and refresh) and the account that they open. */
    private final Map<String, Account> tokens = new ConcurrentHashMap<>();
    /** The token pair of each sign-in, by each of its tokens: a logout ends that sign-in alone. */
    private final Map<String, Set<String>> signInTokens = new ConcurrentHashMap<>();
    /** Tokens of the links that the server mails (password reset), each good for one use. */
    private final Map<String, Account> linkTokens = new ConcurrentHashMap<>();
    private final byte[] signingKey = new byte[32];

    AccountServer() {
        new SecureRandom().nextBytes(signingKey);
    }

    /** One account: its sign-in, its profile, its newsletters and bookmarks. */
    private static final class Account {
        final String id = UUID.randomUUID().toString();
        final String webId = UUID.randomUUID().toString();
        final long createdAt = System.currentTimeMillis() / 1000;
        final String email;
        String password;
        String firstName;
        String lastName;
        String nickname;
        final Set<String> newsletters = new LinkedHashSet<>();
        final List<Map<String, Object>> bookmarks = new ArrayList<>();
        final Set<String> liveTokens = new LinkedHashSet<>();

        Account(String email, String password) {
            this.email = email;
            this.password = password;
        }
    }

    /** A GraphQL error, sent as the answer's only error. */
    private static final class GraphError extends RuntimeException {
        final String type;

        GraphError(String type, String message) {
            super(message);
            this.type = type;
        }
    }

    void handle(HttpExchange exchange) throws IOException {
        Object body;
        String operation = null;
        try {
            if (!exchange.getRequestMethod().equals("POST")) {
                throw new GraphError("405", "Méthode non permise : " + exchange.getRequestMethod());
            }
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, Object> request = asMap(Json.parse(text));
            operation = (String) request.get("operationName");
            Map<String, Object> variables = asMap(request.get("variables"));
            Map<String, Object> response = new LinkedHashMap<>();
            response.put("data", answer(operation, variables,
                    exchange.getRequestHeaders().getFirst("x-pmc-jwt"),
                    exchange.getRequestHeaders().getFirst("x-pmc-jwt-refresh")));
            body = response;
        } catch (GraphError e) {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("path", operation == null ? List.of() : List.of(operation));
            error.put("errorType", e.type);
            error.put("message", e.getMessage());
            Map<String, Object> response = new LinkedHashMap<>();
            response.put("data", null);
            response.put("errors", List.of(error));
            body = response;
        } catch (RuntimeException e) {
            e.printStackTrace();
            body = Map.of("errors", List.of(Map.of("errorType", "500", "message", String.valueOf(e))));
        }
        byte[] bytes = Json.write(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        exchange.close();
    }

    /** The "data" object of the answer to one operation. */
    private Object answer(String operation, Map<String, Object> variables, String token, String refreshToken) {
        if (operation == null) {
            throw new GraphError("400", "operationName manquant");
        }
        switch (operation) {
            case "signupUser":
            case "signUp":
                return response(signUp(text(variables, "email"), text(variables, "password")));
            case "loginEmail":
            case "login":
                return response(login(text(variables, "email"), text(variables, "password")));
            case "loginSocial": {
                // After a password change the app signs in again with the change's action token.
                Account changed = actionTokens.remove(String.valueOf(variables.get("token")));
                if (changed != null) {
                    return response(tokenPair(changed));
                }
                throw new GraphError("400", "La connexion par un service externe n'est pas disponible.");
            }
            case "loginGoogle":
            case "loginFacebook":
                throw new GraphError("400", "La connexion par un service externe n'est pas disponible.");
            case "checkEmail": {
                String email = text(variables, "email");
                Map<String, Object> check = new LinkedHashMap<>();
                check.put("available", email != null && !accounts.containsKey(key(email)));
                check.put("email", email);
                return response(check);
            }
            case "user":
                return response(profile(session(token)));
            case "resetPassword": {
                String email = text(variables, "email");
                Account account = email == null ? null : accounts.get(key(email));
                if (account == null) {
                    throw new GraphError("404", "Aucun compte n'existe avec cette adresse email.");
                }
                linkTokens.put(UUID.randomUUID().toString(), account);
                return message("Un email vous a été envoyé.");
            }
            case "loginMagicLink":
                return response(signedIn(linkAccount(text(variables, "token")), false));
            case "checkResetPasswordToken":
                return response(tokenPair(linkAccount(text(variables, "token"))));
            case "updateProfile": {
                Account account = session(token);
                if (variables.containsKey("firstName")) account.firstName = text(variables, "firstName");
                if (variables.containsKey("lastName")) account.lastName = text(variables, "lastName");
                if (variables.containsKey("nickname")) account.nickname = text(variables, "nickname");
                return message("Profil mis à jour");
            }
            case "updatePassword": {
                Account account = session(token);
                String password = text(variables, "newPassword");
                if (password == null || password.isEmpty()) {
                    throw new GraphError("400", "Le mot de passe est vide.");
                }
                account.password = password;
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("message", "Mot de passe modifié");
                String actionToken = UUID.randomUUID().toString();
                actionTokens.put(actionToken, account);
                result.put("actionToken", actionToken);
                return response(result);
            }
            case "logout": {
                Account account = session(token);
                Set<String> signIn = signInTokens.get(token);
                synchronized (account) {
                    signIn.forEach(tokens::remove);
                    account.liveTokens.removeAll(signIn);
                }
                return message("Déconnecté");
            }
            case "deleteAccount": {
                Account account = session(token);
                accounts.remove(key(account.email));
                synchronized (account) {
                    account.liveTokens.forEach(tokens::remove);
                    account.liveTokens.clear();
                }
                return message("Compte supprimé");
            }
            case "refreshToken": {
                Account account = session(refreshToken);
                Set<String> signIn = signInTokens.get(refreshToken);
                synchronized (account) {
                    tokens.remove(refreshToken);
                    account.liveTokens.remove(refreshToken);
                    signIn.remove(refreshToken);
                }
                // The new pair goes on the same sign-in, which a later logout ends whole.
                return response(tokenPair(account, signIn));
            }
            case "legalValidate":
                session(token);
                return message("Conditions acceptées");
            case "alive":
                session(token);
                return message("ok");
            case "newsletters":
                return newsletters(session(token));
            case "newsletterSubscribe":
            case "newsletterUnsubscribe": {
                Account account = session(token);
                List<String> ids = strings(variables.get("id"));
                synchronized (account) {
                    if (operation.equals("newsletterSubscribe")) {
                        account.newsletters.addAll(ids);
                    } else {
                        account.newsletters.removeAll(ids);
                    }
                }
                return message("Abonnements mis à jour");
            }
            case "bookmarks":
                return response(Map.of("bookmarks", bookmarks(session(token), variables)));
            case "addBookmark": {
                Account account = session(token);
                String id = text(variables, "id");
                synchronized (account) {
                    account.bookmarks.removeIf(b -> matches(b, variables, id));
                    Map<String, Object> bookmark = new LinkedHashMap<>();
                    bookmark.put("brand", text(variables, "brand"));
                    bookmark.put("title", null);
                    bookmark.put("bookmark_type", text(variables, "bookmarkType"));
                    bookmark.put("content_id", id);
                    bookmark.put("content_path", text(variables, "path"));
                    bookmark.put("canonical", null);
                    bookmark.put("category", null);
                    bookmark.put("description", null);
                    bookmark.put("image", null);
                    account.bookmarks.add(0, bookmark);
                }
                return message("Favori ajouté");
            }
            case "deleteBookmark": {
                Account account = session(token);
                String id = text(variables, "id");
                synchronized (account) {
                    account.bookmarks.removeIf(b -> matches(b, variables, id));
                }
                return message("Favori supprimé");
            }
            default:
                throw new GraphError("400", "Opération inconnue : " + operation);
        }
    }

    private Map<String, Object> signUp(String email, String password) {
        if (email == null || email.isBlank() || !email.contains("@")) {
            throw new GraphError("400", "L'adresse email n'est pas valide.");
        }
        if (password == null || password.isEmpty()) {
            throw new GraphError("400", "Le mot de passe est vide.");
        }
        Account account = new Account(email.trim(), password);
        if (accounts.putIfAbsent(key(email), account) != null) {
            throw new GraphError("409", "Un compte existe déjà avec cette adresse email.");
        }
        return signedIn(account, true);
    }

    private Map<String, Object> login(String email, String password) {
        Account account = email == null ? null : accounts.get(key(email));
        if (account == null || password == null || !account.password.equals(password)) {
            throw new GraphError("403", "Email ou mot de passe incorrect.");
        }
        return signedIn(account, false);
    }

    /** The answer of a sign-in: a new token pair, the session user and no terms left to accept. */
    private Map<String, Object> signedIn(Account account, boolean isSignup) {
        Map<String, Object> result = tokenPair(account);
        result.put("_user", sessionUser(account, isSignup));
        result.put("_legal", noLegals());
        return result;
    }

    /** The token pair of a new sign-in. */
    private Map<String, Object> tokenPair(Account account) {
        return tokenPair(account, ConcurrentHashMap.newKeySet());
    }

    private Map<String, Object> tokenPair(Account account, Set<String> signIn) {
        Map<String, Object> pair = new LinkedHashMap<>();
        pair.put("jwt", issue(account, ACCESS_LIFETIME, signIn));
        pair.put("jwtRefresh", issue(account, REFRESH_LIFETIME, signIn));
        return pair;
    }

    private Map<String, Object> profile(Account account) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("createdAt", account.createdAt);
        user.put("avatar", null);
        user.put("email", account.email);
        user.put("id", account.id);
        user.put("firstname", account.firstName);
        user.put("lastname", account.lastName);
        user.put("nickname", account.nickname);
        user.put("verified", true);
        user.put("_legal", noLegals());
        user.put("_user", sessionUser(account, false));
        return user;
    }

    private static Map<String, Object> sessionUser(Account account, boolean isSignup) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", account.webId);
        user.put("isSignup", isSignup);
        user.put("hasPMSAccount", false);
        return user;
    }

    /** The terms that the user still has to accept: none, the stand-in keeps no terms. */
    private static Map<String, Object> noLegals() {
        Map<String, Object> legal = new LinkedHashMap<>();
        legal.put("cgu", null);
        legal.put("cdd", null);
        return legal;
    }

    /** The newsletters answer, which GraphDataNewsletters reads without the "response" level. */
    private static Map<String, Object> newsletters(Account account) {
        List<Object> consents = new ArrayList<>();
        List<Object> offered = new ArrayList<>();
        synchronized (account) {
            for (String[] newsletter : NEWSLETTERS) {
                Map<String, Object> consent = new LinkedHashMap<>();
                consent.put("id", newsletter[0]);
                consent.put("status", account.newsletters.contains(newsletter[0]));
                consents.add(consent);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("name", newsletter[0]);
                data.put("label", newsletter[1]);
                data.put("brand", newsletter[2]);
                data.put("data", Map.of("description", newsletter[3]));
                offered.add(data);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("newsletterSubscriptions", Map.of("consents", consents));
        answer.put("preferenceCenter", Map.of("data", offered));
        return answer;
    }

    /** The account's bookmarks of the brand and type asked, newest first, paged by offset and limit. */
    private static List<Object> bookmarks(Account account, Map<String, Object> variables) {
        int offset = number(variables, "offset", 0);
        int limit = number(variables, "limit", 20);
        List<Object> page = new ArrayList<>();
        synchronized (account) {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> bookmark : account.bookmarks) {
                if (matches(bookmark, variables, null)) {
                    found.add(bookmark);
                }
            }
            for (int i = offset; i < found.size() && page.size() < limit; i++) {
                Map<String, Object> shown = new LinkedHashMap<>(found.get(i));
                shown.remove("brand");
                page.add(shown);
            }
        }
        return page;
    }

    /** Whether the bookmark has the brand and type of the request, and the content id when given. */
    private static boolean matches(Map<String, Object> bookmark, Map<String, Object> variables, String id) {
        return equal(bookmark.get("brand"), text(variables, "brand"))
                && equal(bookmark.get("bookmark_type"), text(variables, "bookmarkType"))
                && (id == null || id.equals(bookmark.get("content_id")));
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** The account that a live token opens; an unknown, revoked or missing token ends the session. */
    private Account session(String token) {
        Account account = token == null ? null : tokens.get(token);
        if (account == null || expired(token)) {
            if (token != null) {
                tokens.remove(token);
            }
            throw new GraphError("401", "Session expirée, veuillez vous reconnecter.");
        }
        return account;
    }

    /** The account of a mailed link's token, which the link uses up; an unknown token is refused. */
    private Account linkAccount(String token) {
        Account account = token == null ? null : linkTokens.remove(token);
        if (account == null) {
            throw new GraphError("400", "Ce lien n'est plus valide.");
        }
        return account;
    }

    private String issue(Account account, long lifetime, Set<String> signIn) {
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("sub", account.id);
        payload.put("email", account.email);
        payload.put("jti", UUID.randomUUID().toString());
        payload.put("iat", now);
        payload.put("exp", now + lifetime);
        String unsigned = base64(Json.write(Map.of("alg", "HS256", "typ", "JWT"))) + "." + base64(Json.write(payload));
        String token = unsigned + "." + sign(unsigned);
        synchronized (account) {
            account.liveTokens.add(token);
        }
        tokens.put(token, account);
        signIn.add(token);
        signInTokens.put(token, signIn);
        return token;
    }

    private static boolean expired(String token) {
        String[] parts = token.split("\\.");
        if (parts.length != 3) {
            return true;
        }
        Map<String, Object> payload = asMap(Json.parse(
                new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)));
        Object exp = payload.get("exp");
        return !(exp instanceof Number) || ((Number) exp).longValue() <= System.currentTimeMillis() / 1000;
    }

    private String sign(String unsigned) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signingKey, "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding()
                    .encodeToString(mac.doFinal(unsigned.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(String json) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, Object> response(Object value) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("response", value);
        return data;
    }

    private static Map<String, Object> message(String text) {
        return response(Map.of("message", text));
    }

    private static String key(String email) {
        return email.trim().toLowerCase();
    }

    private static String text(Map<String, Object> variables, String name) {
        Object value = variables.get(name);
        return value == null ? null : String.valueOf(value);
    }

    /** A number variable; the app sends some as strings. */
    private static int number(Map<String, Object> variables, String name, int fallback) {
        Object value = variables.get(name);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? fallback : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static List<String> strings(Object value) {
        List<String> result = new ArrayList<>();
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                result.add(String.valueOf(item));
            }
        } else if (value != null) {
            result.add(String.valueOf(value));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>();
    }
}
