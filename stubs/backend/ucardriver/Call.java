package ucardriver;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.melratra.api.bean.auth.Auth;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * One call to the backend stand-in as its handler sees it: the query parameters and the body,
 * read as the types the app's Retrofit interface declares for them, the body also as a JSON
 * tree (for request beans that have no getters), and the user the token header names.
 */
public class Call {
    private final Backend backend;
    private final Map<String, Type> queryTypes;
    private final Type bodyType;
    private final Map<String, String> query;
    private final String body;
    private final String token;

    Call(Backend backend, Map<String, Type> queryTypes, Type bodyType, Map<String, String> query,
         String body, String token) {
        this.backend = backend;
        this.queryTypes = queryTypes;
        this.bodyType = bodyType;
        this.query = query;
        this.body = body;
        this.token = token;
    }

    Backend backend() {
        return backend;
    }

    State state() {
        return backend.state();
    }

    /**
     * The query parameter with this @Query name as its declared type, or null when not sent.
     */
    <T> T query(String name) {
        String value = query.get(name);
        return value == null ? null : Backend.GSON.fromJson(new JsonPrimitive(value), queryTypes.get(name));
    }

    /**
     * The query parameter as sent, or null when not sent.
     */
    String param(String name) {
        return query.get(name);
    }

    /**
     * The @Body parameter as its declared type.
     */
    <T> T body() {
        return Backend.GSON.fromJson(body, bodyType);
    }

    /**
     * The token header as sent, or null when none was.
     */
    String token() {
        return token;
    }

    /**
     * The body as a JSON object; empty when none was sent.
     */
    JsonObject json() {
        JsonObject json = Backend.GSON.fromJson(body, JsonObject.class);
        return json == null ? new JsonObject() : json;
    }

    /**
     * The user the token header belongs to. Without one (no token, or one replaced by a later
     * login) the call fails with "error.user.not.found", for which the app opens its login; a
     * blacklisted user's call fails with code 4.
     */
    Auth user() {
        Auth user = token == null ? null : state().userByToken(token);
        if (user == null) {
            throw new Backend.Failure(1, "error.user.not.found");
        }
        state().checkBlocked(user.getPhone());
        return user;
    }
}
