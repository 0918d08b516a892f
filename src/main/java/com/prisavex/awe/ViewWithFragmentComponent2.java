package com.prisavex.awe;

// View with fragment component for fragment-scoped dependency injection
public final class ViewWithFragmentComponent2 extends App_HiltComponents$ViewWithFragmentC {
}
