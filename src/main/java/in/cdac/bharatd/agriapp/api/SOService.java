/*
 * Declares two beneficiary endpoints as Retrofit calls, each returning the raw JSON object and
 * carrying password and apiKey as per-call headers. One is a PUT that sends a geoLocation body for
 * a beneficiary and loan application. The other is a GET that fetches one beneficiary record.
 */
package in.cdac.bharatd.agriapp.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface SOService {

    /**
     * Both path values are ints, so they go into the URL as decimal text.
     */
    @Headers("Content-Type: application/json")
    @PUT("api/beneficiary/{beneficiary_id}/geolocation/{loan_application_number}")
    Call<JsonObject> getgeocode(@Path("beneficiary_id") int id,
                                @Path("loan_application_number") int loanId,
                                @Body geoLocation location,
                                @Header("password") String loginPassword,
                                @Header("apiKey") String apikey
    );

    @Headers("Content-Type: application/json")
    @GET("api/beneficiary/{beneficiary_id}")
    Call<JsonObject> getBeneficiaryData(@Path("beneficiary_id") int id,
                                        @Header("password") String loginPassword,
                                        @Header("apiKey") String apikey
    );

}
