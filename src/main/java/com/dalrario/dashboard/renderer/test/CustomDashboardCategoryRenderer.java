package com.dalrario.dashboard.renderer.test;

import com.enterprisehorizons.magma.renderer.BaseXMLRenderImpl;
import com.dalrario.config.dashboard.category.Category;

import java.util.Map;

public class CustomDashboardCategoryRenderer extends BaseXMLRenderImpl {

	/**
	 * Getter for the model type.
	 * @return the model type object.
	 */
	public Class getModelType() {
		return Category.class;
	}

	/**
	 * Renders the XML using the model object.
	 * @param params Map
	 * @return the renderer object.
	 */
	public Object renderModel(Map params) {
		int id = 0;
		Category root = new Category();
		root.setId(id++);
		root.setLabel("Tags");

		Category sinusoidCategory = new Category();
		sinusoidCategory.setId(id++);
		sinusoidCategory.setLabel("Sinusoid");
		sinusoidCategory.setPitag("SINUSOID");
		root.addCategory(sinusoidCategory);

		Category sinusoiduCategory = new Category();
		sinusoiduCategory.setId(id++);
		sinusoiduCategory.setLabel("Sinusoidu");
		sinusoiduCategory.setPitag("SINUSOIDU");
		root.addCategory(sinusoiduCategory);

		return root;
	}

}
