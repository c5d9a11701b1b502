package com.normevia.request;

/**
 * Request type of the models that send nothing; it carries no parameters.
 */
public class HomeRequest {
}
