// Stand-in for the media SDK's HTTP answer handler (the SDK can't be had).
package com.alvaza.base.net;

import com.alvaza.base.http.AsyncHttpResponseHandler;

public class HttpResHandler extends AsyncHttpResponseHandler {
}
