// Stand-in for the uni-app runtime (not served): marks a module method that script calls.
package com.taobao.weex.annotation;

public @interface JSMethod {
    boolean uiThread() default true;
}
