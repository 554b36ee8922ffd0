// Stands in for NoHttp's RequestMethod (com.yanzhenjie:nohttp 1.1.x, served by no registry): the HTTP verbs the app uses.
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET, POST, PUT, DELETE
}
