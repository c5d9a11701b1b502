/*
 * Empty request type that declares no fields or methods beyond those inherited from Object.
 */
package com.normevia.request;

public class PeerageInfoListRequest {
}
