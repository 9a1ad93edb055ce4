// Stand-in under the name the app imports, which no registry serves: it hands on to the PhotoView
// of the served library com.github.chrisbanes.photoview:library.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
