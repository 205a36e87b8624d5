/*
 * Sends a request as POST and puts its real method in the X-HTTP-Method-Override header when the
 * transport cannot send that method, when a GET URL is longer than 2048 characters, or, if
 * alwaysOverride is set, for any method other than GET and POST. initialize installs this object
 * as the execute interceptor, so intercept runs just before each request is sent. intercept first
 * asks shouldUseOverride, and only then rewrites the method, header and body.
 */
package app.http;

import com.google.api.client.http.EmptyContent;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.UrlEncodedContent;
import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.HttpRequestInitializer;

import java.io.IOException;

/**
 * Sends requests as POST and passes the original method in the X-HTTP-Method-Override header when needed.
 */
public final class MethodOverrideInterceptor implements HttpExecuteInterceptor, HttpRequestInitializer {
  /**
   * When true, every method except GET and POST is overridden even if the transport supports it.
   * GET still depends only on URL length and transport support.
   */
  private final boolean alwaysOverride;

  public MethodOverrideInterceptor() {
    this(false);
  }

  MethodOverrideInterceptor(boolean alwaysOverride) {
    this.alwaysOverride = alwaysOverride;
  }

  @Override
  public void initialize(HttpRequest request) {
    request.setInterceptor(this);
  }

  @Override
  public void intercept(HttpRequest request) throws IOException {
    if (shouldUseOverride(request)) {
      String method = request.getRequestMethod();
      request.setRequestMethod("POST");
      request.getHeaders().set("X-HTTP-Method-Override", method);
      // For GET, the query parameters of a cloned URL become a form-encoded body. They are then
      // cleared from the live URL so they are not sent twice.
      if (method.equals("GET")) {
        request.setContent(new UrlEncodedContent(request.getUrl().clone()));
        request.getUrl().clear();
      } else if (request.getContent() == null) {
        // Other overridden methods without a body get an empty one, so the POST still carries
        // content.
        request.setContent(new EmptyContent());
      }
    }
  }

  private boolean shouldUseOverride(HttpRequest request) throws IOException {
    String method = request.getRequestMethod();

    if (method.equals("POST")) {
      return false;
    }

    // long GET URLs are moved into the request body
    if (method.equals("GET")) {
      // A GET whose built URL is 3000 characters returns true here. A short GET falls through to
      // the transport check below.
      if (request.getUrl().build().length() > 2048) {
        return true;
      }
    } else if (alwaysOverride) {
      return true;
    }

    // Fallback for GET and for non-overridden methods is whatever the transport cannot send
    // natively.
    return !request.getTransport().supportsMethod(method);
  }
}
