package de.tavendo.autobahn;

/**
 * Replacement for the autobahn WebSocket client's callbacks (override what is needed), called on
 * the thread that connected, as autobahn does: the connection opened, a text message, the
 * connection closed with its code (1 closed normally, 2 could not connect, 3 lost) and reason.
 */
public class WebSocketConnectionHandler {

    public void onOpen() {
    }

    public void onTextMessage(String payload) {
    }

    public void onClose(int code, String reason) {
    }
}
