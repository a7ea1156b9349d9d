/*
 * Callback that carries a connection-lost flag; Dignostics closes its task stack when the flag is
 * true.
 */
package com.evderen.nettrap;

public interface ConnectionStatus {
    void connectionlost(boolean status);
}
