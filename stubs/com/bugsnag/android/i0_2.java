// Stand-in for Bugsnag's JsonStream.Streamable: an object that writes itself to a JSON stream.
package com.bugsnag.android;

import java.io.IOException;

public interface i0_2 {
    void toStream(j0_2 stream) throws IOException;
}
