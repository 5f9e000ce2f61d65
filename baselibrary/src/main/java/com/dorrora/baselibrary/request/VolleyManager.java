/*
 * Holds one Volley request queue for the process, reached through a holder-class singleton. The
 * queue is created on first use from the application context of the API's current activity.
 */
package com.dorrora.baselibrary.request;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dorrora.baselibrary.YWWLApi;

public class VolleyManager {
    private RequestQueue requestQueue;

    private static class Holder {
        private final static VolleyManager instance = new VolleyManager();
    }

    private VolleyManager() {

    }

    public static VolleyManager getInstance() {
        return Holder.instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(YWWLApi.getInstance().getActivity().getApplicationContext());
        }
        return requestQueue;
    }
}
