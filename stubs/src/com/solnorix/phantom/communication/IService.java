/* Stand-in for the host app's service handle: calls a service's method by name. */
package com.solnorix.phantom.communication;

public interface IService {
    Object call(String method, Object[] args) throws Exception;
}
