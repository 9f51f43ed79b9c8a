package ucardriver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static ucardriver.PersonalState.string;

/**
 * Backend stand-in handlers for the user's invoice titles with their mailing addresses
 * (AddressBean; type VATINVO ordinary, VATINVOICE_PRO special; one of each type is current) and
 * the invoices applied for with them. Changes answer the whole list.
 */
class InvoiceHandlers {

    static void register(Backend backend) {
        backend.on("InvoiceService.load", InvoiceHandlers::list);
        backend.on("InvoiceService.create", InvoiceHandlers::create);
        backend.on("InvoiceService.update", InvoiceHandlers::update);
        backend.on("InvoiceService.delete", call -> {
            list(call).remove(find(call, call.query("id")));
            return list(call);
        });
        backend.on("InvoiceService.apply", InvoiceHandlers::apply);
    }

    private static Object create(Call call) {
        JsonObject invoice = call.json();
        invoice.addProperty("id", Integer.valueOf(call.state().personal.nextId()));
        list(call).add(invoice);
        current(call, invoice);
        return list(call);
    }

    /**
     * Changes the fields the request holds, and whether the entry is current.
     */
    private static Object update(Call call) {
        JsonObject req = call.json();
        JsonObject invoice = find(call, string(req, "id"));
        for (Map.Entry<String, JsonElement> field : req.entrySet()) {
            if (!field.getKey().equals("id") && !field.getValue().isJsonNull()) {
                invoice.add(field.getKey(), field.getValue());
            }
        }
        current(call, invoice);
        return list(call);
    }

    /**
     * Records the application for the order's invoice to the title and address invoiceid.
     */
    private static Object apply(Call call) {
        JsonObject req = call.json();
        find(call, string(req, "invoiceid"));
        req.addProperty("userId", call.user().getId());
        req.addProperty("time", State.now());
        call.state().personal.applications.add(req);
        return new JsonObject();
    }

    /**
     * A current entry is the only current one of its type.
     */
    private static void current(Call call, JsonObject invoice) {
        if (invoice.has("current") && invoice.get("current").getAsBoolean()) {
            for (JsonObject other : list(call)) {
                if (other != invoice && string(other, "type").equals(string(invoice, "type"))) {
                    other.addProperty("current", false);
                }
            }
        }
    }

    private static JsonObject find(Call call, String id) {
        return list(call).stream().filter(i -> string(i, "id").equals(id)).findFirst()
                .orElseThrow(() -> new Backend.Failure(1, "发票信息不存在"));
    }

    private static List<JsonObject> list(Call call) {
        return call.state().personal.invoices.computeIfAbsent(call.user().getId(), k -> new ArrayList<>());
    }
}
