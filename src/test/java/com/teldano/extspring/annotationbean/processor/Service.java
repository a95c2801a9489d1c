/*
 * Marked @Named so NamedProcessr registers it as namedService.
 */
package com.teldano.extspring.annotationbean.processor;

@Named("namedService")
public class Service {
}
