/*
 * Shared constants for the panel app: reply status codes compared with codStatus, a 5000 ms
 * default delay, yes/no flags, the error text and the server URL forms.
 */
package com.fenrevio.touchsmartpanel.constants;

public interface ConstantsTouchSmartPanel {

    int RESP_WEB_SERVICE_ERROR = 0;
    int RESP_WEB_SERVICE_OK = 1;
    long DEFAULT_DELAY = 5L * 1000L;

    short SIM = 1;
    short NAO = 0;

    String DEFAULT_ERROR_MESSAGE = "Erro ao conectar e buscar informações. "
            + "Verifique as configuracoes.";

    /**
     * The first placeholder takes the configured host and the second takes the port.
     */
    String WEB_SERVICE_URL_MASK = "http://{0}:{1}/";
    
    String DEFAULT_SERVER_CONFIG_TOUCH = "http://panel-server.example:8889/mentor";
}
