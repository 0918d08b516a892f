/*
 * Concrete service component; it adds no members to App_HiltComponents$ServiceC.
 */
package com.prisavex.awe;

public final class ServiceComponentImpl extends App_HiltComponents$ServiceC {
}
