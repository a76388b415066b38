// Stand-in for Litho's VisibleEvent (see Component): a mounted component came into view.
package com.facebook.litho;

public class VisibleEvent {
}
