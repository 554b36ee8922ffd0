// Stands in for SmartRefreshLayout's SpinnerStyle (com.scwang.smartrefresh 1.1.x, served by no registry): Scale,
// the one style the app uses (the footer grows with the pull).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Scale
}
