/*
 * Narrower subtype of AnnotationBeanException, so callers can catch this case apart from other
 * unchecked annotation-bean failures.
 */
package com.teldano.extspring.annotationbean.exception;

public class AnnotationNullException extends AnnotationBeanException {
	
	private static final long serialVersionUID = -4780580528021018340L;

	public AnnotationNullException() { 
		super();
	}
	
	public AnnotationNullException(String msg) {
		super(msg);
	}
	
}
