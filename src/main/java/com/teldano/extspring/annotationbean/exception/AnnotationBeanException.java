/*
 * Unchecked exception for annotation-bean failures, so callers need not declare or catch it.
 */
package com.teldano.extspring.annotationbean.exception;

public class AnnotationBeanException extends RuntimeException {
	private static final long serialVersionUID = 6290097788979270005L;
	
	public AnnotationBeanException() { 
		super();
	}
	
	public AnnotationBeanException(String message) {
		super(message);
	}
}
