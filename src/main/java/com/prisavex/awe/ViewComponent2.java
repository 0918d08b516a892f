package com.prisavex.awe;

// View component for view-scoped dependency injection
public final class ViewComponent2 extends App_HiltComponents$ViewC {
}
