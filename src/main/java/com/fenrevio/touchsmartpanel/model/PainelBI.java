/*
 * Matches the panel JSON carried in a server reply: the items to show, in order, and
 * tempoRecarregarInfo, a Long that stays null when the JSON lacks it.
 */
package com.fenrevio.touchsmartpanel.model;

import java.util.List;

public class PainelBI {

    private List<PainelBIItem> itens;
    private Long tempoRecarregarInfo;

    public List<PainelBIItem> getItens() {
        return itens;
    }

    public Long getTempoRecarregarInfo() {
        return tempoRecarregarInfo;
    }

    public void setTempoRecarregarInfo(Long tempoRecarregarInfo) {
        this.tempoRecarregarInfo = tempoRecarregarInfo;
    }
}
