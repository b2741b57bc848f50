/*
 * Fields of the registration reply once the hex in detalhes is decoded to JSON: server address,
 * port and serial number.
 */
package com.fenrevio.touchsmartpanel.temp;

public class TEMPRegistroDispositivos {

    private String ipServidor;
    private int porta;
    private String numeroSerie;

    public String getIpServidor() {
        return this.ipServidor;
    }

    public int getPorta() {
        return this.porta;
    }

    public String getNumeroSerie() {
        return this.numeroSerie;
    }
}
