// Stand-in for HttpCallBack of the kjframe library (org.kymjs.kjframe.http), which no registry here
// serves. The app only passes this type along (DasBitmap.saveImage) and never calls into it.
package org.kymjs.kjframe.http;

public abstract class HttpCallBack {
}
