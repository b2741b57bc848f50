/*
 * Retrofit interface with a GET call that puts the serial into the path and converts the reply to
 * RespostaWebService.
 */
package com.fenrevio.touchsmartpanel.webservices;

import com.fenrevio.touchsmartpanel.model.RespostaWebService;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface WebServiceSmartPanel  {

    @GET("/mentor/rest/smartpanel/getPanels/{serialSmartPanel}")
    Call<RespostaWebService> getPainelBI(@Path("serialSmartPanel") String serialSmartPanel);

}
