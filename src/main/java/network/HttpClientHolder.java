package network;

import okhttp3.OkHttpClient;

/**
 * The one HTTP client shared by the engine's script functions.
 */
public final class HttpClientHolder
{
    public static final OkHttpClient client = new OkHttpClient();

    private HttpClientHolder()
    {
    }
}
