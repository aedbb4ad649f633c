package http;

import java.util.concurrent.atomic.AtomicReference;

import network.HttpClientHolder;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a URL with a GET request and stores the response body as text in result, or the failure
 * in exception.
 */
public final class HttpGetRunnable implements Runnable
{
    private final String url;
    private final AtomicReference<String> result;
    private final AtomicReference<Exception> exception;

    public HttpGetRunnable(final String url, final AtomicReference<String> result, final AtomicReference<Exception> exception)
    {
        this.url = url;
        this.result = result;
        this.exception = exception;
    }

    @Override
    public void run()
    {
        final Request request = new Request.Builder().url(url).get().build();
        try (Response response = HttpClientHolder.client.newCall(request).execute())
        {
            result.set(response.body().string());
        }
        catch (final Exception e)
        {
            exception.set(e);
        }
    }
}
