package com.velnevio.mydefaultpname.architecture.data.mapper.leadjson;

import java.io.Serializable;

/**
 * A question that the exhibitor answers for each lead.
 */
public class Question implements Serializable {

	private String id;
	private String question;
}
