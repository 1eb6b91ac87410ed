/*
 * An empty model class that declares no fields, constructors or methods.
 */
package com.solranex.model.module;

public class Classified {
}
