package de.tavendo.autobahn;

/**
 * Replacement for the autobahn WebSocket client's exception: the connection cannot be started
 * (an address that is no ws:// or wss:// address, or a connection already open).
 */
public class WebSocketException extends Exception {

    public WebSocketException(String message) {
        super(message);
    }
}
