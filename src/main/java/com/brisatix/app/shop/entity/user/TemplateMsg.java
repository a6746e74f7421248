/*
 * An empty message type with no fields or methods.
 */
package com.brisatix.app.shop.entity.user;

public class TemplateMsg {
}
