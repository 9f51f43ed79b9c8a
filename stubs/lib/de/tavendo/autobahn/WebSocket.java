package de.tavendo.autobahn;

/**
 * Replacement for the autobahn WebSocket client's connection type (not served by any registry),
 * written from its callers: a text-message WebSocket, see WebSocketConnection.
 */
public interface WebSocket {

    void connect(String wsUri, WebSocketConnectionHandler handler) throws WebSocketException;

    void disconnect();

    boolean isConnected();

    void sendTextMessage(String payload);
}
