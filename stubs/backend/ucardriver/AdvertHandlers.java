package ucardriver;

import com.google.gson.JsonObject;
import com.melratra.api.bean.user.ad.AdvertListParams;
import com.melratra.api.bean.user.ad.AdvertListResponse;
import com.melratra.api.bean.user.ad.AdvertType;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Backend stand-in handlers for the adverts: the list for an app and placement, and the log of
 * adverts shown.
 */
class AdvertHandlers {

    static void register(Backend backend) {
        backend.on("AdvertService.advertList", AdvertHandlers::advertList);
        backend.on("AdvertService.advertLog", AdvertHandlers::advertLog);
    }

    /**
     * The seed's adverts of the request's client app and placement, with the image's address on
     * this server and its MD5 (the app checks its download against it). The launch request
     * (DIALOG) also carries the start-page adverts: the splash has no request of its own and
     * shows them from the list this one cached.
     */
    private static Object advertList(Call call) {
        AdvertListParams params = call.body();
        List<AdvertListResponse> list = new ArrayList<>();
        for (JsonObject ad : call.state().adverts) {
            int type = ad.get("type").getAsInt();
            if (ad.get("client").getAsInt() == params.getClient() && (type == params.getAdvertType()
                    || params.getAdvertType() == AdvertType.DIALOG && type == AdvertType.STARTPAGE)) {
                AdvertListResponse advert = Backend.GSON.fromJson(ad, AdvertListResponse.class);
                advert.setImg(call.backend().baseUrl() + "files/" + ad.get("img").getAsString());
                advert.setImgMd5(md5(ad.get("img").getAsString()));
                list.add(advert);
            }
        }
        return list;
    }

    private static Object advertLog(Call call) {
        JsonObject log = call.json();
        log.addProperty("time", System.currentTimeMillis());
        call.state().advertLogs.add(log);
        JsonObject rsp = new JsonObject();
        rsp.addProperty("result", true);
        return rsp;
    }

    private static String md5(String file) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(Backend.DIR.resolve("files").resolve(file)));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
