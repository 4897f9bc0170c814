package add.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.binding.FragmentCompleteTodoBinding
import app.todo2.TodoHelper
import app.todo3.TodoItem
import app.todo4.TodoViewModel
import com.welvatia.gamora.R

class CompleteTodoFragment: Fragment() {
    lateinit var mContext: Context
    private lateinit var binding: FragmentCompleteTodoBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_complete_todo, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ViewModel is scoped to the host activity, so this fragment reads the same
        // selectedTodo that other fragments of that activity set.
        val viewModel = ViewModelProviders.of(activity!!).get(TodoViewModel::class.java)
        binding.setAddVM(viewModel)
        viewModel.selectedTodo.observe(viewLifecycleOwner, Observer { selectedTodo ->
            bindTodo(selectedTodo)
        })
        binding.btnAdditionTodo.setOnClickListener {
            if(binding.editRepeatDescription.text.toString().isNotEmpty()) {
                viewModel.selectedTodo.value?.description = binding.editRepeatDescription.text.toString()
            }
            viewModel.doSave(mContext)
        }
    }

    private fun bindTodo(todo: TodoItem) {
        binding.txtTodoTitle.text = todo.content
        binding.imgTodoIcon.setImageResource(todo.iconType)
        binding.tvRepeatDate.text = TodoHelper.getDateInfo(mContext, todo.repeat)
    }
}
